package de.weltedex.gb0500.kernpruefung.struktur.a1antragantragselbststaendige.erweitertepruefungen;

import org.apache.commons.lang3.StringUtils;

/**
 * repräsentiert eine MnrBvAgv (interne Nummer, Nummer BV und Prüfziffer).
 */
public class MnrBvAgv {

    public static final int LAENGE_NUMMER_BV = 3;

    private static final int LAENGE_PRUEFZIFFER = 1;
    /**
     * The last four characters are always the Nummer BV (3) followed by the Prüfziffer (1).
     * Everything before them is the interne Nummer. Example: "123450017" splits into "12345",
     * "001" and "7".
     */
    private static final int FIXE_LAENGE_SUFFIX = LAENGE_NUMMER_BV + LAENGE_PRUEFZIFFER;



    private final String value;



    /**
     * Konstruktor
     *
     * @param value
     */
    public MnrBvAgv( String value ) {
        // The value is stored unchecked. A null value makes getInterneNummerVersicherter throw at
        // value.length(), while the substring getters pass null through.
        this.value = value;
    }



    /**
     * liefert die interne Nummer des Versicherter.
     *
     * @return the interneNummerVersicherter (or an empty string if the total length of the value was to small for this part)
     */
    public String getInterneNummerVersicherter() {

        final int laengeInterneNummer = Math.max( 0, value.length() - FIXE_LAENGE_SUFFIX );
        // The length is counted from the end, so the interne Nummer can have any length in front
        // of the fixed four character suffix. It is at least 0, as StringUtils.substring would
        // count a negative end from the end of the value.
        return StringUtils.substring( value, 0, laengeInterneNummer );
    }


    /**
     * liefert die Nummer BV.
     *
     * @return the nummerBV (shorter than 3 characters if the total length of the value was to small for this part)
     */
    public String getNummerBV() {
        // Negative indices count from the end in StringUtils.substring. This takes the characters
        // from length-4 up to length-1.
        return StringUtils.substring( value, -FIXE_LAENGE_SUFFIX, -LAENGE_PRUEFZIFFER);
    }


    /**
     * liefert die Nummer BV als Integer.
     *
     * @return the nummerBV or null if the conversion to Integer does fail
     */
    public Integer getNummerBvAsInt() {
        return castToInteger( getNummerBV() );
    }


    /**
     * liefert die Prüfziffer.
     *
     * @return the pruefZiffer (the last character of the value)
     */
    public String getPruefziffer() {
        return StringUtils.substring( value, -LAENGE_PRUEFZIFFER);
    }


    /**
     * liefert die Prüfziffer als Integer.
     *
     * @return the pruefZiffer or null if the conversion to Integer does fail
     */
    public Integer getPruefzifferAsInt() {
        return castToInteger( getPruefziffer() );
    }



    private Integer castToInteger( final String value ) {
        // Integer.parseInt also accepts a leading sign, so "+12" or "-01" would pass as numbers.
        // Only values made of digits are converted.
        if ( StringUtils.isNumeric( value ) ) {
            try {
                return Integer.parseInt( value );
            } catch ( final NumberFormatException e ) {
                // kein valid Integer
            }
        }
        return null;
    }

}
