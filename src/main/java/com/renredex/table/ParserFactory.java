/*
 * Subclasses XmlPullParserFactory without adding or overriding any member.
 */
package com.renredex.table;

import org.xmlpull.v1.XmlPullParserFactory;

public class ParserFactory extends XmlPullParserFactory {

}
