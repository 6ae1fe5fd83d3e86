/*
 * Shows one element's detail screen, chosen by the "symbol" intent extra, and lets the user
 * bookmark it. onCreate first checks the Bookmark provider for a row whose "value" equals the
 * symbol, then setUpCell loads the Elements row into a Cell. That Cell drives the header image,
 * the category colours, the electron-configuration view and the floating bookmark button. The same
 * symbol then selects an ElementsData row, and addDetailCards turns it into titled cards of
 * label/value rows built by addElementDetail. The isBookmarked flag is shared between the initial
 * lookup and the button's click handler, which flips it only when the provider write succeeds.
 */
package com.renredex.periodictable;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renredex.provider.Bookmark;
import com.renredex.provider.Elements;
import com.renredex.provider.ElementsData;
import com.renredex.table.Cell;
import com.renredex.table.TableUtils;
import com.renredex.views.ECView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Also acts as the click listener for the element image. The bookmark button uses its own
 * anonymous listener instead.
 */
public class DetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled through ImageLoader only when an asset image exists for the symbol, and only then
     * made clickable.
     */
    private ImageView mElementImage;
    /**
     * Parent that receives each data card in order. It must be looked up before addDetailCards
     * runs, since that method appends to it.
     */
    private LinearLayout ecDetailLay;
    /**
     * Set by the bookmark lookup in onCreate before setUpCell picks the button icon. After that,
     * only successful deletes or inserts in the button handler change it.
     */
    private boolean isBookmarked;
    /**
     * This initial value is always replaced in onCreate by the intent extra. If the extra is
     * absent it becomes null, and String.valueOf then passes the text "null" to each query.
     */
    private String symbol = "Uup";
    /**
     * Built in setUpCell and read later by onClick and addDetailCards, so it must be set before
     * either runs.
     */
    private Cell cell;
    /**
     * The bookmark check runs before setUpCell because setUpCell reads isBookmarked to choose the
     * initial star icon.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        AppBarLayout barLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        // Opens the app bar fully so the element image and expanded title are visible on entry.
        barLayout.setExpanded(true);

        mElementImage = (ImageView) findViewById(R.id.imageView);
        // Gives the collapsing toolbar the transition name "image" so a shared-element transition
        // using that name can target it.
        ViewCompat.setTransitionName(findViewById(R.id.collapsing_toolbar), "image");

        symbol = getIntent().getStringExtra("symbol");
        // A bookmark counts as present if at least one row has this symbol in its "value" column.
        // Duplicates still give true.
        Cursor c = getContentResolver().query(Bookmark.CONTENT_URI, null, "value = ?",
                new String[]{String.valueOf(symbol)}, null);
        if (c != null && c.getCount() > 0)
            isBookmarked = true;
        // Closed separately because a null cursor leaves isBookmarked false and there is nothing
        // to close.
        if (c != null)
            c.close();
        setUpCell();
    }

    /**
     * Reads the Elements row for the symbol into a fresh Cell, then styles the header, image,
     * colours and bookmark button from it, and finally builds the detail cards.
     */
    private void setUpCell(){
        cell = new Cell();
        // This cursor is used without a null check, so the provider is expected to return one.
        Cursor cursor = getContentResolver().query(Elements.CONTENT_URI,null, "sym = ?",new String[]{String.valueOf(symbol)},null);
        // Each matching row overwrites the same Cell, so with several rows the last one wins. With
        // none, the Cell is left unfilled and the symbol-based image lookup below depends on a row
        // being found.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            cell.setAtomicNumber(cursor.getInt(cursor.getColumnIndex("num")));
            cell.setSymbole(cursor.getString(cursor.getColumnIndex("sym")));
            cell.setName(cursor.getString(cursor.getColumnIndex("name")));
            // The raw "cat" string is mapped through TableUtils. The header, background and
            // button colours below all derive from the resulting category.
            cell.setCategory(TableUtils.getInstance().getCategory(cursor.getString(cursor.getColumnIndex("cat"))));
            cell.setGroupNumber(cursor.getInt(cursor.getColumnIndex("g")));
            cell.setPeriod(cursor.getInt(cursor.getColumnIndex("p")));
            cell.setAtomicMass(cursor.getString(cursor.getColumnIndex("w")));
            cell.setElectronConfig(cursor.getString(cursor.getColumnIndex("ec")));
            cell.setEPS(cursor.getString(cursor.getColumnIndex("eps")));
            cell.setDensity(cursor.getString(cursor.getColumnIndex("dens")));
            cell.setMeltingPoint(cursor.getString(cursor.getColumnIndex("melt")));
            cell.setBoilingPoint(cursor.getString(cursor.getColumnIndex("boil")));
            cell.setHeat(cursor.getString(cursor.getColumnIndex("heat")));
            cell.setAbundance(cursor.getString(cursor.getColumnIndex("ab")));
            cell.setElectroNegativity(cursor.getString(cursor.getColumnIndex("neg")));
            cell.setBlock(cursor.getString(cursor.getColumnIndex("b")));
            cell.setUnstable(cursor.getInt(cursor.getColumnIndex("uns")));
        }
        cursor.close();

        // ECView receives the whole Cell and draws the electron configuration from it.
        ECView ecView = (ECView) findViewById(R.id.ecview);
        ecView.setElement(cell);


        if (TableUtils.getInstance().elementImageExists(cell.getSymbole().toLowerCase() + ".jpg")) {
            ImageLoader.getInstance().displayImage("assets://images/" + cell.getSymbole().toLowerCase() + ".jpg",
                    mElementImage, PTApplication.options);
            // The zoom screen opens only when an image was found, since the listener is attached
            // inside this branch.
            mElementImage.setOnClickListener(this);
        }

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(cell.getName());
        collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
        // The scrim and the FAB tint both use the false variant of the category colour, so
        // the collapsed bar and the button match. The content background uses the true
        // variant.
        collapsingToolbarLayout.setContentScrimColor(TableUtils.getInstance().getElementBgColor(cell.getCategory(),false));
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        container.setBackgroundColor(TableUtils.getInstance().getElementBgColor(cell.getCategory(),true));

        // Declared final so the anonymous click listener below can capture it.
        final FloatingActionButton btn = (FloatingActionButton) findViewById(R.id.fab);
        btn.setBackgroundTintList(ColorStateList.valueOf(TableUtils.getInstance().getElementBgColor(cell.getCategory(),false)));

        // The icon reflects the bookmark state read in onCreate.
        if (isBookmarked) {
            btn.setImageResource(R.drawable.star_selected);
        } else {
            btn.setImageResource(R.drawable.star_unselected);
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A delete that removes no rows leaves isBookmarked true, so the icon stays
                // selected.
                if (isBookmarked) {
                    int row = getContentResolver().delete(Bookmark.CONTENT_URI, "value = ?", new String[]{String.valueOf(symbol)});
                    if (row > 0)
                        isBookmarked = false;
                } else {
                    ContentValues values = new ContentValues();
                    // The row stores the symbol under "value", the column that the lookup in
                    // onCreate and the delete above match on.
                    values.put("value", symbol);
                    // Tags the bookmark as an element so it can be told apart from other bookmark
                    // types in the same table.
                    values.put("type", "element");
                    Uri row = getContentResolver().insert(Bookmark.CONTENT_URI, values);
                    // A null Uri means the insert failed, so the flag and icon stay unselected.
                    if (row != null) {
                        isBookmarked = true;
                    }
                }
                // The icon is set from the flag after the provider call, so it shows the stored
                // outcome rather than the user's tap.
                if (isBookmarked) {
                    ((FloatingActionButton) view).setImageResource(R.drawable.star_selected);
                } else {
                    ((FloatingActionButton) view).setImageResource(R.drawable.star_unselected);
                }
            }
        });

        // Container for the cards. It is resolved before the ElementsData query so addDetailCards
        // can append to it.
        ecDetailLay = (LinearLayout) findViewById(R.id.ecDetailLayout);
        TextView nameTv = (TextView) findViewById(R.id.name);
        // Shows the per-shell electron counts from the Elements row, not from ElementsData.
        nameTv.setText("Electron per shell: "+cell.getEPS());
        // The column name is quoted because it contains a space. Without the quotes, SQLite would
        // read "Atomic symbol" as two tokens.
        Cursor c = getContentResolver().query(ElementsData.CONTENT_URI,null,"\"Atomic symbol\" = ?",new String[]{String.valueOf(symbol)},null);
        if(c != null && c.getCount() > 0) {
            // Only the first matching row is shown. With no match, no cards are added and the
            // screen keeps just the header content.
            c.moveToFirst();
            addDetailCards(c);
        }
        if (c != null)
            c.close();
    }

    /**
     * This is registered only on the element image, so it always starts the zoom screen for
     * the current symbol.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this,ZoomImageActivity.class);
        intent.putExtra("symbol",cell.getSymbole());
        startActivity(intent);
    }

    /**
     * Adds one label/value row to a card. It skips the row entirely when the value is null or
     * empty, so absent data leaves no blank lines.
     */
    public void addElementDetail (String title, String value, LinearLayout layout) {
        if (value == null || value.length() == 0)
            return;
        LinearLayout lay;
        // Landscape uses the vertical row layout and portrait the horizontal one. Both must
        // contain views with the ids title and value.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lay = (LinearLayout) getLayoutInflater().inflate(
                    R.layout.detail_row_verticle, null);
        } else {
            lay = (LinearLayout) getLayoutInflater().inflate(
                    R.layout.detail_row_horizontal, null);
        }

        TextView titleTv = (TextView) lay.findViewById(R.id.title);
        TextView valueTv = (TextView) lay.findViewById(R.id.value);

        // Only the first character is upper-cased. For example, "color" becomes "Color" and then
        // "Color:". The title must be non-empty, or charAt(0) throws.
        StringBuilder capitalized = new StringBuilder(title);
        capitalized.setCharAt(0,
                Character.toUpperCase(capitalized.charAt(0)));
        title = capitalized.toString();

        // The value is non-empty here because of the earlier check. A value starting with "<" is
        // left unchanged, since that character has no upper-case form.
        capitalized = new StringBuilder(value);
        capitalized.setCharAt(0,
                Character.toUpperCase(capitalized.charAt(0)));
        value = capitalized.toString();

        titleTv.setText(title + ":");

        // render subscripts in a smaller font
        value = value.replace("<sub>", "<sub><small>");
        // For example, "H<sub>2</sub>O" becomes "H<sub><small>2</small></sub>O" before
        // Html.fromHtml turns the markup into styled text.
        value = value.replace("</sub>", "</small></sub>");

        valueTv.setText(Html.fromHtml(value));
        layout.addView(lay);
    }

    /**
     * Builds the cards in a fixed order from the current cursor row. Each label string also serves
     * as the ElementsData column name, so a label must match its column exactly. getColumnIndex
     * returns -1 for an unknown name, and reading that index fails.
     */
    private void addDetailCards(Cursor cursor){
        LinearLayout overviewCard = (LinearLayout)getLayoutInflater().inflate(
                R.layout.a_data_card, null);
        ((TextView) overviewCard.findViewById(R.id.cardTitle))
                .setText("OVERVIEW");
        addElementDetail("Atomic number",
                cursor.getString(cursor.getColumnIndex("Atomic number")), overviewCard);
        addElementDetail("English element name",
                cursor.getString(cursor.getColumnIndex("English element name")), overviewCard);
        addElementDetail("French element name",
                cursor.getString(cursor.getColumnIndex("French element name")), overviewCard);
        addElementDetail("Spanish element name",
                cursor.getString(cursor.getColumnIndex("Spanish element name")), overviewCard);
        addElementDetail("Italian element name",
                cursor.getString(cursor.getColumnIndex("Italian element name")), overviewCard);
        addElementDetail("German element name",
                cursor.getString(cursor.getColumnIndex("German element name")), overviewCard);
        addElementDetail("year discovered",
                cursor.getString(cursor.getColumnIndex("year discovered")), overviewCard);
        // A card is appended even if every one of its values was empty, leaving only its title.
        ecDetailLay.addView(overviewCard);
        LinearLayout atomicCard = (LinearLayout)getLayoutInflater().inflate(
                R.layout.a_data_card, null);
        ((TextView) atomicCard.findViewById(R.id.cardTitle))
                .setText("ATOMIC PROPERTIES");
        addElementDetail("atomic mass (IUPAC 2005)",
                cursor.getString(cursor.getColumnIndex("atomic mass (IUPAC 2005)")), atomicCard);
        addElementDetail("atomic volume (cm^3/mol)",
                cursor.getString(cursor.getColumnIndex("atomic volume (cm^3/mol)")), atomicCard);
        addElementDetail("atomic radius (pm)",
                cursor.getString(cursor.getColumnIndex("atomic radius (pm)")), atomicCard);
        addElementDetail("atomic radius (Å)",
                cursor.getString(cursor.getColumnIndex("atomic radius (Å)")), atomicCard);
        addElementDetail("radius (1- ion) (pm)",
                cursor.getString(cursor.getColumnIndex("radius (1- ion) (pm)")), atomicCard);
        addElementDetail("radius (2- ion) (pm)",
                cursor.getString(cursor.getColumnIndex("radius (2- ion) (pm)")), atomicCard);
        addElementDetail("radius (1+ ion) (pm)",
                cursor.getString(cursor.getColumnIndex("radius (1+ ion) (pm)")), atomicCard);
        addElementDetail("radius (2+ ion) (pm)",
                cursor.getString(cursor.getColumnIndex("radius (2+ ion) (pm)")), atomicCard);
        addElementDetail("radius (3+ ion) (pm)",
                cursor.getString(cursor.getColumnIndex("radius (3+ ion) (pm)")), atomicCard);
        addElementDetail("covalent radius (Å)",
                cursor.getString(cursor.getColumnIndex("covalent radius (Å)")), atomicCard);
        addElementDetail("ionic radius (Å)",
                cursor.getString(cursor.getColumnIndex("ionic radius (Å)")), atomicCard);
        addElementDetail("common oxidation states",
                cursor.getString(cursor.getColumnIndex("common oxidation states")), atomicCard);
        ecDetailLay.addView(atomicCard);
        LinearLayout physicalCard = (LinearLayout)getLayoutInflater().inflate(
                R.layout.a_data_card, null);
        ((TextView) physicalCard.findViewById(R.id.cardTitle))
                .setText("PHYSICAL PROPERTIES");
        addElementDetail("State at Room Temperature",
                cursor.getString(cursor.getColumnIndex("State at Room Temperature")), physicalCard);
        addElementDetail("color",
                cursor.getString(cursor.getColumnIndex("color")), physicalCard);
        addElementDetail("crystal structure",
                cursor.getString(cursor.getColumnIndex("crystal structure")), physicalCard);
        addElementDetail("density g/mL",
                cursor.getString(cursor.getColumnIndex("density g/mL")), physicalCard);
        addElementDetail("Melting Point, °C",
                cursor.getString(cursor.getColumnIndex("Melting Point, °C")), physicalCard);
        addElementDetail("Boiling Point, °C",
                cursor.getString(cursor.getColumnIndex("Boiling Point, °C")), physicalCard);
        addElementDetail("specific heat (J/g K)",
                cursor.getString(cursor.getColumnIndex("specific heat (J/g K)")), physicalCard);
        addElementDetail("heat of fusion (kJ/mol)",
                cursor.getString(cursor.getColumnIndex("heat of fusion (kJ/mol)")), physicalCard);
        addElementDetail("heat of vaporization (kJ/mol)",
                cursor.getString(cursor.getColumnIndex("heat of vaporization (kJ/mol)")), physicalCard);
        addElementDetail("heat atomization (kJ/mol)",
                cursor.getString(cursor.getColumnIndex("heat atomization (kJ/mol)")), physicalCard);
        addElementDetail("thermal conductivity (W/(m K))",
                cursor.getString(cursor.getColumnIndex("thermal conductivity (W/(m K))")), physicalCard);
        addElementDetail("electrical conductivity (mho/cm)",
                cursor.getString(cursor.getColumnIndex("electrical conductivity (mho/cm)")), physicalCard);
        addElementDetail("hardness (mohs)",
                cursor.getString(cursor.getColumnIndex("hardness (mohs)")), physicalCard);
        addElementDetail("polarizability (A^3)",
                cursor.getString(cursor.getColumnIndex("polarizability (A^3)")), physicalCard);
        ecDetailLay.addView(physicalCard);
        // the reactivity card is only shown for elements below atomic number 103
        if (cell.getAtomicNumber() < 103) {
            LinearLayout reactivityCard = (LinearLayout)getLayoutInflater().inflate(
                    R.layout.a_data_card, null);
            ((TextView) reactivityCard.findViewById(R.id.cardTitle))
                    .setText("REACTIVITY");
            addElementDetail("electronegativity (Pauling)",
                    cursor.getString(cursor.getColumnIndex("electronegativity (Pauling)")), reactivityCard);
            addElementDetail("Electron Affinity (eV)",
                    cursor.getString(cursor.getColumnIndex("Electron Affinity (eV)")), reactivityCard);
            addElementDetail("Electron Affinity (kJ/mol)",
                    cursor.getString(cursor.getColumnIndex("Electron Affinity (kJ/mol)")), reactivityCard);
            addElementDetail("ions commonly formed",
                    cursor.getString(cursor.getColumnIndex("ions commonly formed")), reactivityCard);
            addElementDetail("reaction with air",
                    cursor.getString(cursor.getColumnIndex("reaction with air")), reactivityCard);
            addElementDetail("reaction with water",
                    cursor.getString(cursor.getColumnIndex("reaction with water")), reactivityCard);
            addElementDetail("reaction with 6M HCl",
                    cursor.getString(cursor.getColumnIndex("reaction with 6M HCl")), reactivityCard);
            addElementDetail("reaction with 15M HNO3",
                    cursor.getString(cursor.getColumnIndex("reaction with 15M HNO3")), reactivityCard);
            addElementDetail("reaction with 6M NaOH",
                    cursor.getString(cursor.getColumnIndex("reaction with 6M NaOH")), reactivityCard);
            addElementDetail("oxide(s)",
                    cursor.getString(cursor.getColumnIndex("oxide(s)")), reactivityCard);
            addElementDetail("chloride(s)",
                    cursor.getString(cursor.getColumnIndex("chloride(s)")), reactivityCard);
            addElementDetail("hydride(s)",
                    cursor.getString(cursor.getColumnIndex("hydride(s)")), reactivityCard);
            ecDetailLay.addView(reactivityCard);
        }
        // The miscellanea card is always shown last, after the optional reactivity card.
        LinearLayout miscellaneaCard = (LinearLayout)getLayoutInflater().inflate(
                R.layout.a_data_card, null);
        ((TextView) miscellaneaCard.findViewById(R.id.cardTitle))
                .setText("MISCELLANEA");
        addElementDetail("CAS Registry Number",
                cursor.getString(cursor.getColumnIndex("CAS Registry Number")), miscellaneaCard);
        addElementDetail("relative abundance solar system (log)",
                cursor.getString(cursor.getColumnIndex("relative abundance solar system (log)")), miscellaneaCard);
        addElementDetail("mg/L in seawater",
                cursor.getString(cursor.getColumnIndex("mg/L in seawater")), miscellaneaCard);
        addElementDetail("% human body mass",
                cursor.getString(cursor.getColumnIndex("% human body mass")), miscellaneaCard);
        addElementDetail("uses",
                cursor.getString(cursor.getColumnIndex("uses")), miscellaneaCard);
        addElementDetail("source",
                cursor.getString(cursor.getColumnIndex("source")), miscellaneaCard);
        addElementDetail("characteristics",
                cursor.getString(cursor.getColumnIndex("characteristics")), miscellaneaCard);
        addElementDetail("toxic",
                cursor.getString(cursor.getColumnIndex("toxic")), miscellaneaCard);
        addElementDetail("carcinogenic",
                cursor.getString(cursor.getColumnIndex("carcinogenic")), miscellaneaCard);
        addElementDetail("1st ionization potential (eV)",
                cursor.getString(cursor.getColumnIndex("1st ionization potential (eV)")), miscellaneaCard);
        addElementDetail("1st ionization potential (kJ/mol)",
                cursor.getString(cursor.getColumnIndex("1st ionization potential (kJ/mol)")), miscellaneaCard);
        addElementDetail("2nd ionization potential (eV)",
                cursor.getString(cursor.getColumnIndex("2nd ionization potential (eV)")), miscellaneaCard);
        addElementDetail("2nd ionization potential (kJ/mol)",
                cursor.getString(cursor.getColumnIndex("2nd ionization potential (kJ/mol)")), miscellaneaCard);
        addElementDetail("3rd ionization potential (eV)",
                cursor.getString(cursor.getColumnIndex("3rd ionization potential (eV)")), miscellaneaCard);
        addElementDetail("3rd ionization potential (kJ/mol)",
                cursor.getString(cursor.getColumnIndex("3rd ionization potential (kJ/mol)")), miscellaneaCard);
        ecDetailLay.addView(miscellaneaCard);
    }

}
