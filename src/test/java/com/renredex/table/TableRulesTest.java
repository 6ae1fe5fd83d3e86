/*
 * Checks three rules of the table model. Category codes and names must map to each other in both
 * directions. Formulas with sub- and superscript tags must split into positioned text pieces. A
 * Cell must keep its element data through Java serialization.
 */
package com.renredex.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TableRulesTest {

	@Test
	public void everyCategoryNameLeadsBackToItsCode() {
		TableUtils utils = TableUtils.getInstance();
		for (int category = TableUtils.ALKALI_METAL; category <= TableUtils.ACTINIDE; category++) {
			// Display names may contain line breaks, so those are replaced by spaces before the
			// lookup. Every code from ALKALI_METAL to ACTINIDE must come back unchanged.
			assertEquals(category, utils.getCategory(utils.getCategoryName(category).replace("\n", " ")));
		}
		// A block name is looked up as well, and it maps to the NOBLE_GAS code.
		assertEquals(TableUtils.NOBLE_GAS, utils.getCategory("s Block"));
	}

	@Test
	public void formulasSplitIntoPlainAndLoweredPieces() {
		ArrayList<Text> pieces = new ArrayList<>();
		Paint paint = new Paint();
		paint.setTextSize(18);
		// splitFormula appends its pieces to the given list, measuring text with the size-18
		// paint.
		SolubilityCell.splitFormula("Al<sub>2</sub>(SO<sub>4</sub>)<sub>3</sub>", "<sub>", "</sub>", pieces, paint);
		String[] texts = { "Al", "2", "(SO", "4", ")", "3" };
		assertEquals(texts.length, pieces.size());
		for (int i = 0; i < texts.length; i++) {
			assertEquals(texts[i], pieces.get(i).text);
			// Even pieces are plain text at y 0 and odd pieces are subscripts with a positive y.
			// Each piece starts to the right of the one before it.
			assertTrue(i % 2 == 0 ? pieces.get(i).y == 0 : pieces.get(i).y > 0);
			assertTrue(i == 0 || pieces.get(i).x > pieces.get(i - 1).x);
		}
		pieces.clear();
		// The superscript is split out even though the tags passed are the sub ones, and it is
		// raised above the line with a negative y.
		SolubilityCell.splitFormula("Fe<sup>3+</sup>", "<sub>", "</sub>", pieces, paint);
		assertEquals("3+", pieces.get(1).text);
		assertTrue(pieces.get(1).y < 0);
	}

	@Test
	public void cellSerializesWithItsElementData() throws Exception {
		Cell cell = new Cell();
		cell.setSymbole("Fe");
		cell.setCategory(TableUtils.TRANSITION_METAL);
		cell.setEPS("2,8,14,2");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Writes the cell to bytes and reads it back, so the copy has gone through a full
		// serialization round trip.
		new ObjectOutputStream(bytes).writeObject(cell);
		Cell copy = (Cell) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("Fe", copy.getSymbole());
		assertEquals(TableUtils.TRANSITION_METAL, copy.getCategory());
		assertEquals("2,8,14,2", copy.getEPS());
	}
}
