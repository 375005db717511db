/*
 * Holds two fixed tables that map postal abbreviations to place names: one for the fifty US states
 * plus the District of Columbia, and one for the Canadian provinces and territories. Each entry is
 * an rb.l_2 built from the code first and the name second, and each group of entries goes through
 * sb.G_2.r. Both fields are typed Object, so callers must cast them to whatever type that call
 * returns before looking anything up.
 */
package app.activity;

public abstract class UsRegions {

    /**
     * Fifty-one pairs, the fifty states plus DC, ordered alphabetically by full name rather than
     * by code, which is why DC sits between Delaware and Florida and Iowa follows Indiana. Each
     * code is unique, so a lookup by code finds one name.
     */
    public static final Object usStates = sb.G_2.r(
            new rb.l_2("AL", "Alabama"),
            new rb.l_2("AK", "Alaska"),
            new rb.l_2("AZ", "Arizona"),
            new rb.l_2("AR", "Arkansas"),
            new rb.l_2("CA", "California"),
            new rb.l_2("CO", "Colorado"),
            new rb.l_2("CT", "Connecticut"),
            new rb.l_2("DE", "Delaware"),
            new rb.l_2("DC", "District of Columbia"),
            new rb.l_2("FL", "Florida"),
            new rb.l_2("GA", "Georgia"),
            new rb.l_2("HI", "Hawaii"),
            new rb.l_2("ID", "Idaho"),
            new rb.l_2("IL", "Illinois"),
            new rb.l_2("IN", "Indiana"),
            new rb.l_2("IA", "Iowa"),
            new rb.l_2("KS", "Kansas"),
            new rb.l_2("KY", "Kentucky"),
            new rb.l_2("LA", "Louisiana"),
            new rb.l_2("ME", "Maine"),
            new rb.l_2("MD", "Maryland"),
            new rb.l_2("MA", "Massachusetts"),
            new rb.l_2("MI", "Michigan"),
            new rb.l_2("MN", "Minnesota"),
            new rb.l_2("MS", "Mississippi"),
            new rb.l_2("MO", "Missouri"),
            new rb.l_2("MT", "Montana"),
            new rb.l_2("NE", "Nebraska"),
            new rb.l_2("NV", "Nevada"),
            new rb.l_2("NH", "New Hampshire"),
            new rb.l_2("NJ", "New Jersey"),
            new rb.l_2("NM", "New Mexico"),
            new rb.l_2("NY", "New York"),
            new rb.l_2("NC", "North Carolina"),
            new rb.l_2("ND", "North Dakota"),
            new rb.l_2("OH", "Ohio"),
            new rb.l_2("OK", "Oklahoma"),
            new rb.l_2("OR", "Oregon"),
            new rb.l_2("PA", "Pennsylvania"),
            new rb.l_2("RI", "Rhode Island"),
            new rb.l_2("SC", "South Carolina"),
            new rb.l_2("SD", "South Dakota"),
            new rb.l_2("TN", "Tennessee"),
            new rb.l_2("TX", "Texas"),
            new rb.l_2("UT", "Utah"),
            new rb.l_2("VT", "Vermont"),
            new rb.l_2("VA", "Virginia"),
            new rb.l_2("WA", "Washington"),
            new rb.l_2("WV", "West Virginia"),
            new rb.l_2("WI", "Wisconsin"),
            new rb.l_2("WY", "Wyoming")
    );

    /**
     * Thirteen pairs, ten provinces followed by the three territories, in no alphabetical order,
     * so code that shows them sorted has to sort them itself. Yukon is given the longer name Yukon
     * Territory.
     */
    public static final Object canadianProvinces = sb.G_2.r(
            new rb.l_2("BC", "British Columbia"),
            new rb.l_2("ON", "Ontario"),
            new rb.l_2("NL", "Newfoundland and Labrador"),
            new rb.l_2("NS", "Nova Scotia"),
            new rb.l_2("PE", "Prince Edward Island"),
            new rb.l_2("NB", "New Brunswick"),
            new rb.l_2("QC", "Quebec"),
            new rb.l_2("MB", "Manitoba"),
            new rb.l_2("SK", "Saskatchewan"),
            new rb.l_2("AB", "Alberta"),
            new rb.l_2("NT", "Northwest Territories"),
            new rb.l_2("NU", "Nunavut"),
            new rb.l_2("YT", "Yukon Territory")
    );
}
