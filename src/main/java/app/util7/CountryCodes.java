/*
 * Builds one static lookup table from uppercase two-letter codes to lists of display strings, and
 * exposes it through a public static final field for other code to read. Each entry pairs a code
 * with a list whose first string is always the full name. Any further strings are short forms,
 * alternate spellings or demonyms, in no fixed order: "CZ" lists "Czechia", then "Czech Republic",
 * then "Czech". The table is built once, when the class is initialized, so the first access to the
 * field runs every factory call. No methods are declared; callers read the map directly.
 */
package app.util7;

import collections.ListFactory;
import collections.MapBuilder;
import collections.SingleListFactory;
import pairs.PairFactory;
import kotlin.Pair;

/**
 * The class is abstract and declares no constructor, so it cannot be created with new and serves
 * only as a holder for the static table. Entries are sorted by code and each code appears once, so
 * keep that order when adding one. Lists with one string use SingleListFactory and lists with two
 * to four use ListFactory. Some single strings hold two demonyms joined by a comma, like
 * "Antiguan, Barbudan", and "AX" uses a Unicode escape, so exact-match lookups must use the full
 * string.
 */
public abstract class CountryCodes {
    // Two-letter country code mapped to its names and demonyms
    @SuppressWarnings("unchecked")
    static public final java.util.Map<String, java.util.List<String>> countries = MapBuilder.build(
        new Pair<>("AD", ListFactory.listOf(
                "Andorra",
                "Andorran")),
        new Pair<>("AE", ListFactory.listOf(
                "United Arab Emirates",
                "UAE",
                "Emirati")),
        new Pair<>("AF", ListFactory.listOf(
                "Afghanistan",
                "Afghan")),
        new Pair<>("AG", ListFactory.listOf(
                "Antigua and Barbuda",
                "Antiguan, Barbudan")),
        new Pair<>("AI", ListFactory.listOf(
                "Anguilla",
                "Anguillian")),
        new Pair<>("AL", ListFactory.listOf(
                "Albania",
                "Albanian")),
        new Pair<>("AM", ListFactory.listOf(
                "Armenia",
                "Armenian")),
        new Pair<>("AN", SingleListFactory.listOf(
                "Netherlands Antilles")),
        new Pair<>("AO", ListFactory.listOf(
                "Angola",
                "Angolan")),
        new Pair<>("AQ", ListFactory.listOf(
                "Antarctica",
                "Antarctican")),
        new Pair<>("AR", ListFactory.listOf(
                "Argentina",
                "Argentine")),
        new Pair<>("AS", ListFactory.listOf(
                "American Samoa",
                "American Samoan")),
        new Pair<>("AT", ListFactory.listOf(
                "Austria",
                "Austrian")),
        new Pair<>("AU", ListFactory.listOf(
                "Australia",
                "Australian")),
        new Pair<>("AW", ListFactory.listOf(
                "Aruba",
                "Aruban")),
        new Pair<>("AX", ListFactory.listOf(
                "\u00c5land Islands",
                "\u00c5landish")),
        new Pair<>("AZ", ListFactory.listOf(
                "Azerbaijan",
                "Azerbaijani")),
        new Pair<>("BA", ListFactory.listOf(
                "Bosnia and Herzegovina",
                "Bosnian, Herzegovinian")),
        new Pair<>("BB", ListFactory.listOf(
                "Barbados",
                "Barbadian")),
        new Pair<>("BD", ListFactory.listOf(
                "Bangladesh",
                "Bangladeshi")),
        new Pair<>("BE", ListFactory.listOf(
                "Belgium",
                "Belgian")),
        new Pair<>("BF", ListFactory.listOf(
                "Burkina Faso",
                "Burkinabe")),
        PairFactory.create("BG", ListFactory.listOf(
                "Bulgaria",
                "Bulgarian")),
        PairFactory.create("BH", ListFactory.listOf(
                "Bahrain",
                "Bahraini")),
        PairFactory.create("BI", ListFactory.listOf(
                "Burundi",
                "Burundian")),
        PairFactory.create("BJ", ListFactory.listOf(
                "Benin",
                "Beninese")),
        PairFactory.create("BM", ListFactory.listOf(
                "Bermuda",
                "Bermudian")),
        PairFactory.create("BN", ListFactory.listOf(
                "Brunei Darussalam",
                "Bruneian")),
        PairFactory.create("BO", ListFactory.listOf(
                "Bolivia",
                "Bolivian")),
        PairFactory.create("BR", ListFactory.listOf(
                "Brazil",
                "Brazilian")),
        PairFactory.create("BS", ListFactory.listOf(
                "Bahamas",
                "Bahamian")),
        PairFactory.create("BT", ListFactory.listOf(
                "Bhutan",
                "Bhutanese")),
        PairFactory.create("BV", SingleListFactory.listOf(
                "Bouvet Island")),
        PairFactory.create("BW", ListFactory.listOf(
                "Botswana",
                "Motswana")),
        PairFactory.create("BY", ListFactory.listOf(
                "Belarus",
                "Belarusian")),
        PairFactory.create("BZ", ListFactory.listOf(
                "Belize",
                "Belizean")),
        PairFactory.create("CA", ListFactory.listOf(
                "Canada",
                "Canadian")),
        PairFactory.create("CC", ListFactory.listOf(
                "Cocos (Keeling) Islands",
                "Cocos Islander")),
        PairFactory.create("CD", SingleListFactory.listOf(
                "Congo, The Democratic Republic of the")),
        PairFactory.create("CF", ListFactory.listOf(
                "Central African Republic",
                "Central African")),
        PairFactory.create("CG", SingleListFactory.listOf(
                "Congo")),
        PairFactory.create("CH", ListFactory.listOf(
                "Switzerland",
                "Swiss")),
        PairFactory.create("CI", ListFactory.listOf(
                "Cote D'Ivoire",
                "Ivorian")),
        PairFactory.create("CK", ListFactory.listOf(
                "Cook Islands",
                "Cook Islander")),
        PairFactory.create("CL", ListFactory.listOf(
                "Chile",
                "Chilean")),
        PairFactory.create("CM", ListFactory.listOf(
                "Cameroon",
                "Cameroonian")),
        PairFactory.create("CN", ListFactory.listOf(
                "China",
                "Chinese")),
        PairFactory.create("CO", ListFactory.listOf(
                "Colombia",
                "Colombian")),
        PairFactory.create("CR", ListFactory.listOf(
                "Costa Rica",
                "Costa Rican")),
        PairFactory.create("CU", ListFactory.listOf(
                "Cuba",
                "Cuban")),
        PairFactory.create("CV", ListFactory.listOf(
                "Cape Verde",
                "Cape Verdian",
                "Cabo Verde")),
        PairFactory.create("CX", ListFactory.listOf(
                "Christmas Island",
                "Christmas Islander")),
        PairFactory.create("CY", ListFactory.listOf(
                "Cyprus",
                "Cypriot")),
        PairFactory.create("CZ", ListFactory.listOf(
                "Czechia",
                "Czech Republic",
                "Czech")),
        PairFactory.create("DE", ListFactory.listOf(
                "Germany",
                "German")),
        PairFactory.create("DJ", SingleListFactory.listOf(
                "Djibouti")),
        PairFactory.create("DK", ListFactory.listOf(
                "Denmark",
                "Danish")),
        PairFactory.create("DM", SingleListFactory.listOf(
                "Dominica")),
        PairFactory.create("DO", SingleListFactory.listOf(
                "Dominican Republic")),
        PairFactory.create("DZ", ListFactory.listOf(
                "Algeria",
                "Algerian")),
        PairFactory.create("EC", ListFactory.listOf(
                "Ecuador",
                "Ecuadorean")),
        PairFactory.create("EE", ListFactory.listOf(
                "Estonia",
                "Estonian")),
        PairFactory.create("EG", ListFactory.listOf(
                "Egypt",
                "Egyptian")),
        PairFactory.create("EH", ListFactory.listOf(
                "Western Sahara",
                "Sahrawi")),
        PairFactory.create("ER", ListFactory.listOf(
                "Eritrea",
                "Eritrean")),
        PairFactory.create("ES", ListFactory.listOf(
                "Spain",
                "Spanish")),
        PairFactory.create("ET", ListFactory.listOf(
                "Ethiopia",
                "Ethiopian")),
        PairFactory.create("EU", SingleListFactory.listOf(
                "European Union")),
        PairFactory.create("FI", ListFactory.listOf(
                "Finland",
                "Finnish")),
        PairFactory.create("FJ", ListFactory.listOf(
                "Fiji",
                "Fijian")),
        PairFactory.create("FK", ListFactory.listOf(
                "Falkland Islands (Malvinas)",
                "Falkland Islander")),
        PairFactory.create("FM", ListFactory.listOf(
                "Micronesia, Federated States of",
                "Micronesian")),
        PairFactory.create("FO", ListFactory.listOf(
                "Faroe Islands",
                "Faroese")),
        PairFactory.create("FR", ListFactory.listOf(
                "France",
                "French")),
        PairFactory.create("GA", ListFactory.listOf(
                "Gabon",
                "Gabonese")),
        PairFactory.create("GB", ListFactory.listOf(
                "United Kingdom",
                "UK",
                "British")),
        PairFactory.create("GD", ListFactory.listOf(
                "Grenada",
                "Grenadian")),
        PairFactory.create("GE", ListFactory.listOf(
                "Georgia",
                "Georgian")),
        PairFactory.create("GF", ListFactory.listOf(
                "French Guiana",
                "Guianan")),
        PairFactory.create("GG", SingleListFactory.listOf(
                "Guernsey")),
        PairFactory.create("GH", ListFactory.listOf(
                "Ghana",
                "Ghanaian")),
        PairFactory.create("GI", SingleListFactory.listOf(
                "Gibraltar")),
        PairFactory.create("GL", ListFactory.listOf(
                "Greenland",
                "Greenlandic")),
        PairFactory.create("GM", ListFactory.listOf(
                "Gambia",
                "Gambian")),
        PairFactory.create("GN", ListFactory.listOf(
                "Guinea",
                "Guinean")),
        PairFactory.create("GP", ListFactory.listOf(
                "Guadeloupe",
                "Guadeloupian")),
        PairFactory.create("GQ", ListFactory.listOf(
                "Equatorial Guinea",
                "Equatorial Guinean")),
        PairFactory.create("GR", ListFactory.listOf(
                "Greece",
                "Greek")),
        PairFactory.create("GS", ListFactory.listOf(
                "South Georgia and the South Sandwich Islands",
                "South Georgian South Sandwich Islander")),
        PairFactory.create("GT", ListFactory.listOf(
                "Guatemala",
                "Guatemalan")),
        PairFactory.create("GU", ListFactory.listOf(
                "Guam",
                "Guamanian")),
        PairFactory.create("GW", ListFactory.listOf(
                "Guinea-Bissau",
                "Guinea-Bissauan")),
        PairFactory.create("GY", ListFactory.listOf(
                "Guyana",
                "Guyanese")),
        PairFactory.create("HK", ListFactory.listOf(
                "Hong Kong",
                "Hong Konger")),
        PairFactory.create("HM", ListFactory.listOf(
                "Heard Island and Mcdonald Islands",
                "Heard and McDonald Islander")),
        PairFactory.create("HN", ListFactory.listOf(
                "Honduras",
                "Honduran")),
        PairFactory.create("HR", ListFactory.listOf(
                "Croatia",
                "Croatian")),
        PairFactory.create("HT", ListFactory.listOf(
                "Haiti",
                "Haitian")),
        PairFactory.create("HU", ListFactory.listOf(
                "Hungary",
                "Hungarian")),
        PairFactory.create("ID", ListFactory.listOf(
                "Indonesia",
                "Indonesian")),
        PairFactory.create("IE", ListFactory.listOf(
                "Ireland",
                "Irish")),
        PairFactory.create("IL", ListFactory.listOf(
                "Israel",
                "Israeli")),
        PairFactory.create("IM", ListFactory.listOf(
                "Isle of Man",
                "Manx")),
        PairFactory.create("IN", ListFactory.listOf(
                "India",
                "Indian")),
        PairFactory.create("IO", SingleListFactory.listOf(
                "British Indian Ocean Territory")),
        PairFactory.create("IQ", ListFactory.listOf(
                "Iraq",
                "Iraqi")),
        PairFactory.create("IR", ListFactory.listOf(
                "Iran, Islamic Republic Of",
                "Iranian")),
        PairFactory.create("IS", ListFactory.listOf(
                "Iceland",
                "Icelander")),
        PairFactory.create("IT", ListFactory.listOf(
                "Italy",
                "Italian")),
        PairFactory.create("JE", SingleListFactory.listOf(
                "Jersey")),
        PairFactory.create("JM", ListFactory.listOf(
                "Jamaica",
                "Jamaican")),
        PairFactory.create("JO", ListFactory.listOf(
                "Jordan",
                "Jordanian")),
        PairFactory.create("JP", ListFactory.listOf(
                "Japan",
                "Japanese")),
        PairFactory.create("KE", ListFactory.listOf(
                "Kenya",
                "Kenyan")),
        PairFactory.create("KG", ListFactory.listOf(
                "Kyrgyzstan",
                "Kirghiz")),
        PairFactory.create("KH", ListFactory.listOf(
                "Cambodia",
                "Cambodian")),
        PairFactory.create("KI", ListFactory.listOf(
                "Kiribati",
                "I-Kiribati")),
        PairFactory.create("KM", ListFactory.listOf(
                "Comoros",
                "Comoran")),
        PairFactory.create("KN", ListFactory.listOf(
                "Saint Kitts and Nevis",
                "Kittitian or Nevisian")),
        PairFactory.create("KP", ListFactory.listOf(
                "Korea, Democratic People's Republic of",
                "North Korea",
                "North Korean",
                "DPRK")),
        PairFactory.create("KR", ListFactory.listOf(
                "Korea, Republic of",
                "South Korea",
                "South Korean")),
        PairFactory.create("KW", ListFactory.listOf(
                "Kuwait",
                "Kuwaiti")),
        PairFactory.create("KY", ListFactory.listOf(
                "Cayman Islands",
                "Caymanian")),
        PairFactory.create("KZ", ListFactory.listOf(
                "Kazakhstan",
                "Kazakhstani")),
        PairFactory.create("LA", ListFactory.listOf(
                "Lao People's Democratic Republic",
                "Laotian",
                "Laos")),
        PairFactory.create("LB", ListFactory.listOf(
                "Lebanon",
                "Lebanese")),
        PairFactory.create("LC", ListFactory.listOf(
                "Saint Lucia",
                "Saint Lucian")),
        PairFactory.create("LI", ListFactory.listOf(
                "Liechtenstein",
                "Liechtensteiner")),
        PairFactory.create("LK", ListFactory.listOf(
                "Sri Lanka",
                "Sri Lankan")),
        PairFactory.create("LR", ListFactory.listOf(
                "Liberia",
                "Liberian")),
        PairFactory.create("LS", ListFactory.listOf(
                "Lesotho",
                "Mosotho")),
        PairFactory.create("LT", ListFactory.listOf(
                "Lithuania",
                "Lithuanian")),
        PairFactory.create("LU", ListFactory.listOf(
                "Luxembourg",
                "Luxembourger")),
        PairFactory.create("LV", ListFactory.listOf(
                "Latvia",
                "Latvian")),
        PairFactory.create("LY", ListFactory.listOf(
                "Libyan Arab Jamahiriya",
                "Libyan")),
        PairFactory.create("MA", ListFactory.listOf(
                "Morocco",
                "Moroccan")),
        PairFactory.create("MC", ListFactory.listOf(
                "Monaco",
                "Monegasque")),
        PairFactory.create("MD", ListFactory.listOf(
                "Moldova, Republic of",
                "Moldovan")),
        PairFactory.create("ME", ListFactory.listOf(
                "Montenegro",
                "Montenegrin")),
        PairFactory.create("MG", ListFactory.listOf(
                "Madagascar",
                "Malagasy")),
        PairFactory.create("MH", ListFactory.listOf(
                "Marshall Islands",
                "Marshallese")),
        PairFactory.create("MK", ListFactory.listOf(
                "Macedonia, The Former Yugoslav Republic of",
                "Macedonian",
                "North Macedonia, Republic of")),
        PairFactory.create("ML", ListFactory.listOf(
                "Mali",
                "Malian")),
        PairFactory.create("MM", ListFactory.listOf(
                "Myanmar",
                "Burma",
                "Burmese")),
        PairFactory.create("MN", ListFactory.listOf(
                "Mongolia",
                "Mongolian")),
        PairFactory.create("MO", ListFactory.listOf(
                "Macao",
                "Macau",
                "Macanese")),
        PairFactory.create("MP", SingleListFactory.listOf(
                "Northern Mariana Islands")),
        PairFactory.create("MQ", SingleListFactory.listOf(
                "Martinique")),
        PairFactory.create("MR", ListFactory.listOf(
                "Mauritania",
                "Mauritanian")),
        PairFactory.create("MS", ListFactory.listOf(
                "Montserrat",
                "Montserratian")),
        PairFactory.create("MT", ListFactory.listOf(
                "Malta",
                "Maltese")),
        PairFactory.create("MU", ListFactory.listOf(
                "Mauritius",
                "Mauritian")),
        PairFactory.create("MV", ListFactory.listOf(
                "Maldives",
                "Maldivan")),
        PairFactory.create("MW", ListFactory.listOf(
                "Malawi",
                "Malawian")),
        PairFactory.create("MX", ListFactory.listOf(
                "Mexico",
                "Mexican")),
        PairFactory.create("MY", ListFactory.listOf(
                "Malaysia",
                "Malaysian")),
        PairFactory.create("MZ", ListFactory.listOf(
                "Mozambique",
                "Mozambican")),
        PairFactory.create("NA", ListFactory.listOf(
                "Namibia",
                "Namibian")),
        PairFactory.create("NC", ListFactory.listOf(
                "New Caledonia",
                "New Caledonian")),
        PairFactory.create("NE", ListFactory.listOf(
                "Niger",
                "Nigerien")),
        PairFactory.create("NF", ListFactory.listOf(
                "Norfolk Island",
                "Norfolk Islander")),
        PairFactory.create("NG", ListFactory.listOf(
                "Nigeria",
                "Nigerian")),
        PairFactory.create("NI", ListFactory.listOf(
                "Nicaragua",
                "Nicaraguan")),
        PairFactory.create("NL", ListFactory.listOf(
                "Netherlands",
                "Dutch")),
        PairFactory.create("NO", ListFactory.listOf(
                "Norway",
                "Norwegian")),
        PairFactory.create("NP", ListFactory.listOf(
                "Nepal",
                "Nepalese")),
        PairFactory.create("NR", ListFactory.listOf(
                "Nauru",
                "Nauruan")),
        PairFactory.create("NU", ListFactory.listOf(
                "Niue",
                "Niuean")),
        PairFactory.create("NZ", ListFactory.listOf(
                "New Zealand",
                "New Zealander")),
        PairFactory.create("OM", ListFactory.listOf(
                "Oman",
                "Omani")),
        PairFactory.create("PA", ListFactory.listOf(
                "Panama",
                "Panamanian")),
        PairFactory.create("PE", ListFactory.listOf(
                "Peru",
                "Peruvian")),
        PairFactory.create("PF", ListFactory.listOf(
                "French Polynesia",
                "French Polynesian")),
        PairFactory.create("PG", ListFactory.listOf(
                "Papua New Guinea",
                "Papua New Guinean")),
        PairFactory.create("PH", ListFactory.listOf(
                "Philippines",
                "Filipino")),
        PairFactory.create("PK", ListFactory.listOf(
                "Pakistan",
                "Pakistani")),
        PairFactory.create("PL", ListFactory.listOf(
                "Poland",
                "Polish")),
        PairFactory.create("PM", SingleListFactory.listOf(
                "Saint Pierre and Miquelon")),
        PairFactory.create("PN", ListFactory.listOf(
                "Pitcairn",
                "Pitcairn Islander")),
        PairFactory.create("PR", ListFactory.listOf(
                "Puerto Rico",
                "Puerto Rican")),
        PairFactory.create("PS", ListFactory.listOf(
                "Palestinian Territory, Occupied",
                "Palestine",
                "Palestinian")),
        PairFactory.create("PT", ListFactory.listOf(
                "Portugal",
                "Portuguese")),
        PairFactory.create("PW", ListFactory.listOf(
                "Palau",
                "Palauan")),
        PairFactory.create("PY", ListFactory.listOf(
                "Paraguay",
                "Paraguayan")),
        PairFactory.create("QA", ListFactory.listOf(
                "Qatar",
                "Qatari")),
        PairFactory.create("RE", SingleListFactory.listOf(
                "Reunion")),
        PairFactory.create("RO", ListFactory.listOf(
                "Romania",
                "Romanian")),
        PairFactory.create("RS", ListFactory.listOf(
                "Serbia",
                "Serbian")),
        PairFactory.create("RU", ListFactory.listOf(
                "Russian Federation",
                "Russian")),
        PairFactory.create("RW", ListFactory.listOf(
                "Rwanda",
                "Rwandan")),
        PairFactory.create("SA", ListFactory.listOf(
                "Saudi Arabia",
                "Saudi Arabian")),
        PairFactory.create("SB", ListFactory.listOf(
                "Solomon Islands",
                "Solomon Islander")),
        PairFactory.create("SC", ListFactory.listOf(
                "Seychelles",
                "Seychellois")),
        PairFactory.create("SD", ListFactory.listOf(
                "Sudan",
                "Sudanese")),
        PairFactory.create("SE", ListFactory.listOf(
                "Sweden",
                "Swedish")),
        PairFactory.create("SG", ListFactory.listOf(
                "Singapore",
                "Singaporean")),
        PairFactory.create("SH", ListFactory.listOf(
                "Saint Helena",
                "Saint Helenian")),
        PairFactory.create("SI", ListFactory.listOf(
                "Slovenia",
                "Slovene")),
        PairFactory.create("SJ", SingleListFactory.listOf(
                "Svalbard and Jan Mayen")),
        PairFactory.create("SK", ListFactory.listOf(
                "Slovakia",
                "Slovak")),
        PairFactory.create("SL", ListFactory.listOf(
                "Sierra Leone",
                "Sierra Leonean")),
        PairFactory.create("SM", ListFactory.listOf(
                "San Marino",
                "Sammarinese")),
        PairFactory.create("SN", ListFactory.listOf(
                "Senegal",
                "Senegalese")),
        PairFactory.create("SO", ListFactory.listOf(
                "Somalia",
                "Somali")),
        PairFactory.create("SR", ListFactory.listOf(
                "Suriname",
                "Surinamer")),
        PairFactory.create("ST", ListFactory.listOf(
                "Sao Tome and Principe",
                "Sao Tomean")),
        PairFactory.create("SV", ListFactory.listOf(
                "El Salvador",
                "Salvadoran")),
        PairFactory.create("SY", ListFactory.listOf(
                "Syrian Arab Republic",
                "Syrian")),
        PairFactory.create("SZ", ListFactory.listOf(
                "Swaziland",
                "Swazi")),
        PairFactory.create("TC", ListFactory.listOf(
                "Turks and Caicos Islands",
                "Turks and Caicos Islander")),
        PairFactory.create("TD", ListFactory.listOf(
                "Chad",
                "Chadian")),
        PairFactory.create("TF", SingleListFactory.listOf(
                "French Southern Territories")),
        PairFactory.create("TG", ListFactory.listOf(
                "Togo",
                "Togolese")),
        PairFactory.create("TH", ListFactory.listOf(
                "Thailand",
                "Thai")),
        PairFactory.create("TJ", ListFactory.listOf(
                "Tajikistan",
                "Tadzhik")),
        PairFactory.create("TK", ListFactory.listOf(
                "Tokelau",
                "Tokelauan")),
        PairFactory.create("TL", ListFactory.listOf(
                "Timor-Leste",
                "East Timorese")),
        PairFactory.create("TM", ListFactory.listOf(
                "Turkmenistan",
                "Turkmen")),
        PairFactory.create("TN", ListFactory.listOf(
                "Tunisia",
                "Tunisian")),
        PairFactory.create("TO", ListFactory.listOf(
                "Tonga",
                "Tongan")),
        PairFactory.create("TR", ListFactory.listOf(
                "Turkey",
                "Turkish")),
        PairFactory.create("TT", ListFactory.listOf(
                "Trinidad and Tobago",
                "Trinidadian")),
        PairFactory.create("TV", ListFactory.listOf(
                "Tuvalu",
                "Tuvaluan")),
        PairFactory.create("TW", ListFactory.listOf(
                "Taiwan",
                "Taiwanese")),
        PairFactory.create("TZ", ListFactory.listOf(
                "Tanzania, United Republic of",
                "Tanzanian")),
        PairFactory.create("UA", ListFactory.listOf(
                "Ukraine",
                "Ukrainian")),
        PairFactory.create("UG", ListFactory.listOf(
                "Uganda",
                "Ugandan")),
        PairFactory.create("UM", SingleListFactory.listOf(
                "United States Minor Outlying Islands")),
        PairFactory.create("US", ListFactory.listOf(
                "United States",
                "USA",
                "American")),
        PairFactory.create("UY", ListFactory.listOf(
                "Uruguay",
                "Uruguayan")),
        PairFactory.create("UZ", ListFactory.listOf(
                "Uzbekistan",
                "Uzbekistani")),
        PairFactory.create("VA", ListFactory.listOf(
                "Holy See (Vatican City State)",
                "Vatican")),
        PairFactory.create("VC", ListFactory.listOf(
                "Saint Vincent and the Grenadines",
                "Saint Vincentian")),
        PairFactory.create("VE", ListFactory.listOf(
                "Venezuela",
                "Venezuelan")),
        PairFactory.create("VG", SingleListFactory.listOf(
                "Virgin Islands, British")),
        PairFactory.create("VI", SingleListFactory.listOf(
                "Virgin Islands, U.S.")),
        PairFactory.create("VN", ListFactory.listOf(
                "Vietnam",
                "Viet Nam",
                "Vietnamese")),
        PairFactory.create("VU", ListFactory.listOf(
                "Vanuatu",
                "Ni-Vanuatu")),
        PairFactory.create("WF", ListFactory.listOf(
                "Wallis and Futuna",
                "Wallis and Futuna Islander")),
        PairFactory.create("WS", ListFactory.listOf(
                "Samoa",
                "Samoan")),
        PairFactory.create("XK", ListFactory.listOf(
                "Kosovo",
                "Kosovar")),
        PairFactory.create("YE", ListFactory.listOf(
                "Yemen",
                "Yemeni")),
        PairFactory.create("YT", ListFactory.listOf(
                "Mayotte",
                "Mahoran")),
        PairFactory.create("ZA", ListFactory.listOf(
                "South Africa",
                "South African")),
        PairFactory.create("ZM", ListFactory.listOf(
                "Zambia",
                "Zambian")),
        PairFactory.create("ZW", ListFactory.listOf(
                "Zimbabwe",
                "Zimbabwean"))
    );
}
