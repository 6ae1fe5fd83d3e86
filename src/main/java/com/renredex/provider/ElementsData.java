/*
 * Names the Periodic table served by the provider and each of its columns, as strings for
 * projections, selections and ContentValues keys.
 */
package com.renredex.provider;

import android.net.Uri;

public class ElementsData {

	/**
	 * The path and the table name are both Periodic, with a capital P; UriMatcher compares path
	 * segments exactly, so a URI ending in periodic matches nothing.
	 */
	public static final String ELEMENTS_DATA_PATH = "Periodic";

	public static final String TABLE_NAME = ELEMENTS_DATA_PATH;

	public static final Uri CONTENT_URI = TableProvider.BASE_CONTENT_URI
			.buildUpon().appendPath(ELEMENTS_DATA_PATH).build();

	/**
	 * Each value is the exact column name, including spaces, commas, parentheses, units and
	 * symbols such as °, $ and ^. Any selection written as raw SQL has to put these names in
	 * double quotes, or SQLite will not parse them as single identifiers. ATOMIC_RADIUS_Å has a
	 * non-ASCII letter in its Java name; the language allows this, but the source must be compiled
	 * with the encoding it was saved in.
	 */
	public static final String 
		ATOMIC_NUMBER = "Atomic number", SYMBOL = "Atomic symbol", ATOMIC_MASS = "atomic mass (IUPAC 2005)",
		GROUP = "Group", PERIOD = "Period", STATE = "State at Room Temperature",
		NOTES = "Notes", OLD_GROUP = "Old Group", CHARACTERISTICS = "characteristics",
		ELECTRONEGATIVITY = "electronegativity (Pauling)", BOILING_POINT = "Boiling Point, °C",
		MELTING_POINT = "Melting Point, °C", COST_BULK = "cost, bulk ($/100g)",
		COST_PURE = "cost, pure ($/100g)",REL_ABUND = "relative abundance solar system (log)",
		CRUST = "mg/kg in Earth's crust", ABUNDANCE_EARTH_CRUST = "abundance earth's crust (log)",
		BODY_MASS = "% human body mass", SEAWATER = "mg/L in seawater",
		DENSITY = "density g/mL", FUSION_HEAT = "heat of fusion (kJ/mol)",
		ATOMIC_RADIUS_PM = "atomic radius (pm)", ATOMIC_RADIUS_Å  = "atomic radius (Å)",
		COVALENT_RADIUS = "covalent radius (Å)", IONIC_RADIUS = "ionic radius (Å)",
		ATOMIC_VOLUME = "atomic volume (cm^3/mol)", OXIDATION_STATES = "common oxidation states",
		ELECTRON_CONFIG = "Predicted Electron Configuration", 
		OBSERVED_ELECTRON_CONFIG = "Observed Electron Configuration",
		CARCINOGENIC = "carcinogenic", TOXIC = "toxic",	HARDNESS = "hardness (mohs)",
		ELECTRICAL_CONDUCTIVITY = "electrical conductivity (mho/cm)",
		THERMAL_CONDUCTIVITY = "thermal conductivity (W/(m K))",
		CRYSTAL_STRUCTURE = "crystal structure", USES = "uses", SOURCE = "source",
		YEAR = "year discovered", SPANISH_NAME = "Spanish element name",
		FRENCH_NAME = "French element name", GERMAN_NAME = "German element name",
		ITALIAN_NAME = "Italian element name", ENGLISH_NAME = "English element name",
		CAS_NO = "CAS Registry Number", COLOR = "color", STRUCTURE = "structure",
		OXIDES = "oxide(s)", CHLORIDES = "chloride(s)", 
		HYDRIDES = "hydride(s)",IONS = "ions commonly formed",
		IONIZATION_POTENTIAL_1_KJ = "1st ionization potential (kJ/mol)",
		IONIZATION_POTENTIAL_2_KJ = "2nd ionization potential (kJ/mol)",
		IONIZATION_POTENTIAL_3_KJ = "3rd ionization potential (kJ/mol)",
		IONIZATION_POTENTIAL_1_EV = "1st ionization potential (eV)",
		IONIZATION_POTENTIAL_2_EV = "2nd ionization potential (eV)",
		IONIZATION_POTENTIAL_3_EV = "3rd ionization potential (eV)", 
		RADIUS_1_PLUS_ION = "radius (1+ ion) (pm)", RADIUS_2_PLUS_ION = "radius (2+ ion) (pm)", 
		RADIUS_3_PLUS_ION = "radius (3+ ion) (pm)", ATOMIC_RADIUS_1_MINUS_ION = "radius (1- ion) (pm)", 
		ATOMIC_RADIUS_2_MINUS_ION = "radius (2- ion) (pm)", SPECIFIC_HEAT = "specific heat (J/g K)",
		VAPORIZATION_HEAT = "heat of vaporization (kJ/mol)", 
		ATOMIZATION_HEAT = "heat atomization (kJ/mol)", ELECTRON_AFFINITY_KJ = "Electron Affinity (kJ/mol)",
		ELECTRON_AFFINITY_EV = "Electron Affinity (eV)", POLARIZABILITY = "polarizability (A^3)",
		REACTION_WITH_AIR = "reaction with air", REACTION_WITH_HCL = "reaction with 6M HCl", 
		REACTION_WITH_NAOH = "reaction with 6M NaOH", REACTION_WITH_HNO3 = "reaction with 15M HNO3", 
		REACTION_WITH_WATER = "reaction with water"
		;

}
