/*
 * Reads a solubility table written as tr, th and td elements from an XmlPullParser and turns each
 * cell into a SolubilityCell with its column, row, name and state, plus its symbol where a cursor
 * row matches. Both methods walk the same event loop: start tags open a new cell, text events
 * store the latest text, and end tags fill in and record the cell. parseAndSaveXMLData keeps every
 * cell in document order, including one-word headers. parseAndGetXMLData keys cells by name, skips
 * one-word headers and also reads an appearance column. Any exception ends the walk, and the cells
 * gathered so far are returned.
 */
package com.renredex.table;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class TableXMLParser {
    public TableXMLParser() {

    }

    /**
     * The cursor's column 0 is compared with each td name and its column 1 supplies the symbol.
     * Each named td scans the cursor from its first row, and the cursor is left wherever the last
     * scan stopped.
     */
    public ArrayList<SolubilityCell> parseAndSaveXMLData(XmlPullParser parser, Cursor cursor) {
        ArrayList<SolubilityCell> cellList = new ArrayList<SolubilityCell>();
        try {
            int event = parser.getEventType();
            // text is not reset between cells, so an end tag uses the most recent text event, and
            // a cell with no text of its own takes whatever text came before it.
            String text = null;
            SolubilityCell cell = null;
            // row counts completed tr elements starting from 0. column counts cells within the
            // current row and is reset at each tr start and end.
            int row = 0;
            int column = 0;
            while (event != XmlPullParser.END_DOCUMENT) {
                // getName is null for text events, but the name is only read in the tag branches.
                String name = parser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (name.equals("td") || name.equals("th")) {
                            cell = new SolubilityCell();
                        } else if(name.equals("tr")) {
                            column = 0;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;

                    case XmlPullParser.END_TAG:
                        if (name.equals("td")) {
                            int state;
                            // The last space splits the name from the state: "Sodium chloride 11"
                            // gives the name "Sodium chloride" and state 11. A value without a
                            // space, such as "12", only sets the state and leaves the name and
                            // symbol unset.
                            if(text.contains(" ")) {
                                String saltName = text.substring(0, text.lastIndexOf(" "));
                                state = Integer.parseInt(text.substring(text.lastIndexOf(" ")+1));
                                cell.setName(saltName);
                                cell.setState(state);
                                // This is a linear scan for each cell. The first row whose column
                                // 0 matches the name, ignoring case, supplies the symbol; with no
                                // match the symbol stays unset.
                                for(int i=0;i<cursor.getCount();i++) {
                                    cursor.moveToPosition(i);
                                    if(cursor.getString(0).equalsIgnoreCase(saltName)) {
                                        cell.setSymbol(cursor.getString(1));
                                        break;
                                    }
                                }
                            } else {
                                state = Integer.parseInt(text);
                                cell.setState(state);
                            }
                            cell.setMultiplier(column, row);
                            column++;
                            cellList.add(cell);
                        } else if (name.equals("th")) {
                            // A two-word header such as "Sodium Na" becomes the name "Sodium", the
                            // symbol "Na" and state 0. Any words after the second are dropped.
                            if (text.contains(" ")) {
                                String[] names = text.split(" ");
                                cell.setSymbol(names[1]);
                                cell.setName(names[0]);
                                cell.setState(0);
                                cell.setMultiplier(column, row);
                                cellList.add(cell);
                            } else {
                                // One-word headers are kept with state -2. Adding the cell before
                                // calling setMultiplier still works, because the list holds the
                                // same object.
                                cell.setName(text);
                                cell.setState(-2);
                                cellList.add(cell);
                                cell.setMultiplier(column, row);
                            }
                            column++;
                        } else if(name.equals("tr")) {
                            column = 0;
                            row++;
                        }
                        break;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cellList;
    }

    /**
     * Same walk as parseAndSaveXMLData, but the cursor also needs column 2, which is read as the
     * appearance. Cells are keyed by name, so a later cell with the same name replaces an earlier
     * one, and td cells with no name all share the null key.
     */
    public HashMap<String, SolubilityCell> parseAndGetXMLData(XmlPullParser parser, Cursor cursor) {
        HashMap<String, SolubilityCell> cellMap = new HashMap<String, SolubilityCell>();
        try {
            int event = parser.getEventType();
            String text = null;
            SolubilityCell cell = null;
            int row = 0;
            int column = 0;
            while (event != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (name.equals("td") || name.equals("th")) {
                            cell = new SolubilityCell();
                        } else if(name.equals("tr")) {
                            column = 0;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;

                    case XmlPullParser.END_TAG:
                        if (name.equals("td")) {
                            int state;
                            if(text.contains(" ")) {
                                String saltName = text.substring(0, text.lastIndexOf(" "));
                                state = Integer.parseInt(text.substring(text.lastIndexOf(" ")+1));
                                cell.setName(saltName);
                                cell.setState(state);
                                for(int i=0;i<cursor.getCount();i++) {
                                    cursor.moveToPosition(i);
                                    if(cursor.getString(0).equalsIgnoreCase(saltName)) {
                                        cell.setSymbol(cursor.getString(1));
                                        cell.setAppearance(cursor.getString(2));
                                        break;
                                    }
                                }
                            } else {
                                state = Integer.parseInt(text);
                                cell.setState(state);
                            }
                            cell.setMultiplier(column, row);
                            column++;
                            cellMap.put(cell.getName(), cell);
                        } else if (name.equals("th")) {
                            // Only two-word headers are stored. One-word headers still advance
                            // column, so later cells keep their positions.
                            if (text.contains(" ")) {
                                String[] names = text.split(" ");
                                cell.setSymbol(names[1]);
                                cell.setName(names[0]);
                                cell.setState(0);
                                cell.setMultiplier(column, row);
                                cellMap.put(cell.getName(), cell);
                            }
                            column++;
                        } else if(name.equals("tr")) {
                            column = 0;
                            row++;
                        }
                        break;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cellMap;
    }
}
