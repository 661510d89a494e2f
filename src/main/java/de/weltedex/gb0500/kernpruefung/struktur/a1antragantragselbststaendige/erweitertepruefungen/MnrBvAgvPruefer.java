package de.weltedex.gb0500.kernpruefung.struktur.a1antragantragselbststaendige.erweitertepruefungen;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * hilft bei der Prüfung einer MnrBvAgv.
 */
public class MnrBvAgvPruefer {

    private static final int MIN_WERT_NUMMER_BV                 = 1;
    private static final int MAX_WERT_NUMMER_BV                 = 199;

    private static final int MIN_LAENGE_INTERNE_NR              = 1;
    private static final int MAX_LAENGE_INTERNE_NR              = 13;
    private static final List< Character > ZEICHEN_INTERNE_NR   = Arrays.asList( '.', '/', '-' );

    // Wert fuer ? . / und -
    private static final int WERT_SONDERZEICHEN                 = 10;
    // Wert fuer "V"
    private static final int WERT_V                             = 11;
    // Wert fuer "W"
    private static final int WERT_W                             = 12;

    // 13 (Laenge der internen Nummer) + 3 (laenge Nummer BV) = 16
    private static final int LAENGE_OHNE_PRUEFZIFFER            = 16;
    /**
     * Indexed from the left of the 16 character padded number, so the rightmost character (last
     * digit of the Nummer BV, index 15) always gets weight 2, whatever the actual length.
     */
    private static final int[] GEWICHTUNG                       = new int[ LAENGE_OHNE_PRUEFZIFFER ];

    private static final int DEZIMALSYSTEM                      = 10;



    // Gewichtung 1, 5, 1, 2, 1, 5, 1, 2, ...
    static {
        for ( int i = 0; i < GEWICHTUNG.length; i++ ) {
            // i%4 gives 0 or 2 for weight 1, 1 for weight 5, and 3 for weight 2.
            GEWICHTUNG[ i ] = ( ( i % 4 ) == 0 || ( i % 4 ) == 2 ) ? 1 : ( i % 4 ) == 1 ? 5 : 2;
        }
    }



    private final MnrBvAgv mnrBvAgv;



    /**
     * Konstruktor
     *
     * @param mnrBvAgv
     */
    public MnrBvAgvPruefer( final String mnrBvAgv ) {
        this.mnrBvAgv = new MnrBvAgv( mnrBvAgv );
    }



    /**
     * prueft, ob es sich bei der MnrBvAgv um eine gueltige MnrBvAgv handelt:
     * - interne Nummer mindestens 1-stellig, höchstens 13-stellig, mit zulässigem Zeichensatz
     * - Nummer BV 3-stellig, Wertebereich 1-199
     * - Prüfziffer numerisch
     *
     * Ob die Prüfziffer korrekt berechnet wurde, prüft {@link #isKorrektePruefziffer()}.
     *
     * @return true, wenn es sich um eine gültige MnrBvAgv handelt.
     */
    public boolean isGueltigeMnrBvAgv() {

        // Only the structure is checked here. Callers that need the checksum must also call
        // isKorrektePruefziffer, which does not depend on this result.
        return isGueltigeInterneNummer()
                && isGueltigeNummerBv()
                && isGueltigePruefziffer();
    }


    private boolean isGueltigeInterneNummer() {
        final String interneNummer = mnrBvAgv.getInterneNummerVersicherter();
        final int laenge = interneNummer.length();

        if ( laenge >= MIN_LAENGE_INTERNE_NR && laenge <= MAX_LAENGE_INTERNE_NR ) {
            return isKorrekterZeichensatz();
        }
        return false;
    }


    /**
     * prueft den Zeichensatz der internen Nummer:
     * Erlaubt sind Ziffern (mindestens eine), "V" oder "W" nur an erster Stelle sowie höchstens eine Art
     * der Sonderzeichen . / - , die nicht direkt hintereinander stehen dürfen.
     * Die interne Nummer "?" ist immer zulässig.
     *
     * @return true, wenn der Zeichensatz der internen Nummer korrekt ist.
     */
    private boolean isKorrekterZeichensatz() {
        final String interneNummer = mnrBvAgv.getInterneNummerVersicherter();

        // "?" alone has no digit and would otherwise fail the rule that at least one digit is
        // required.
        if ( "?".equals( interneNummer ) ) {
            return true;
        }

        final Set< Character > genutzeSonderzeichen = new HashSet<>();
        int anzahlZiffern = 0;

        for ( int i = 0; i < interneNummer.length(); i++ ) {
            final char c = interneNummer.charAt( i );

            if ( Character.isDigit( c ) ) {
                anzahlZiffern++;
            } else if ( ZEICHEN_INTERNE_NR.contains( c ) ) {
                if ( i > 0 ) {
                    final Character vorherigesZeichen = interneNummer.charAt( i - 1 );
                    // Only repeats of the same character are caught here. Two different special
                    // characters next to each other fail later through the check that the set
                    // holds at most one entry.
                    if  ( vorherigesZeichen.equals( c ) ) {
                        return false;
                    }
                }
                genutzeSonderzeichen.add( c );
            } else if ( i != 0 || ( 'W' != c && 'V' != c ) ) {
                return false;
            }
        }

        return anzahlZiffern > 0 && genutzeSonderzeichen.size() <= 1;
    }



    private boolean isGueltigeNummerBv() {
        final String nummerBvAsString = mnrBvAgv.getNummerBV();

        // A BV part shorter than three characters, for example from a value that is too short, is
        // rejected before parsing, so "1" cannot pass as BV 1.
        if ( StringUtils.trimToEmpty( nummerBvAsString ).length() != MnrBvAgv.LAENGE_NUMMER_BV ) {
            return false;
        }

        final Integer nummerBv = mnrBvAgv.getNummerBvAsInt();
        if ( nummerBv == null ) {
            return false;
        }

        return nummerBv >= MIN_WERT_NUMMER_BV
                && nummerBv <= MAX_WERT_NUMMER_BV;
    }



    private boolean isGueltigePruefziffer() {
        return mnrBvAgv.getPruefzifferAsInt() != null;
    }




    /**
     * prueft, ob es sich bei der MnrBvAgv um eine MnrBvAgv mit korrekter Pruefziffer handelt.
     *
     * @return true, wenn die Pruefziffer korrekt berechnet wurde.
     */
    public boolean isKorrektePruefziffer() {
        final Integer errechnetePruefziffer = berechnePruefziffer();

        if ( errechnetePruefziffer == null ) {
            // Die Pruefziffer konnte nicht berechnet werden, z.B. wegen ungueltiger Zeichen
            return false;
        }
        return Objects.equals( errechnetePruefziffer, mnrBvAgv.getPruefzifferAsInt() );
    }


    /**
     * liefert den Wert des Zeichens für die Prüfzifferberechnung:
     *  0 = 1
     *  1 = 2
     *  2 = 3
     * ...
     *  8 = 9
     *  9 = 0
     *  leer = 0
     *  Sonderzeichen (? . / -) = 10
     *  V = 11
     *  W = 12
     *
     * @param zeichen
     * @return Integer mit den jeweiligen Werten oder null, wenn das Character kein valides MnrBV-Zeichen ist.
     */
    private Integer getWert( final Character zeichen ) {
        if ( Character.isDigit( zeichen ) ) {
            final int wert = Character.getNumericValue( zeichen );
            // Digits are shifted by one (0 becomes 1 and 8 becomes 9), and 9 wraps around to 0.
            if ( wert == 9 ) {
                return 0;
            }
            return wert + 1;
        }
        switch ( zeichen ) {
            // A space is the padding character from berechnePruefziffer, so padding adds nothing
            // to the sum.
            case ' ':
                return 0;
            case '.':
            case '/':
            case '-':
            case '?':
                return WERT_SONDERZEICHEN;
            case 'V':
                return WERT_V;
            case 'W':
                return WERT_W;
            default:
                // ungueltiges Character
                return null;
        }
    }


    /**
     * berechnet die Prüfziffer nach dem Modulo-10-Verfahren:
     * Die Nummer ohne Prüfziffer wird vorne mit Leerzeichen auf 16 Stellen aufgefüllt, der Wert jeder Stelle
     * wird mit 1, 5, 1, 2, ... gewichtet und die Quersummen der Produkte werden addiert.
     *
     * @return einen Integer mit der berechneten Prüfziffer oder null, wenn die Prüfziffer nicht berechnet werden konnte (z.B. wegen invalider Zeichen)
     */
    private Integer berechnePruefziffer() {
        // The padding is virtual. Characters are read from the right, and position i is matched to
        // index i - anzahlLeerzeichen in the string.
        final String mnrBvAgvOhnePruefziffer = mnrBvAgv.getInterneNummerVersicherter() + mnrBvAgv.getNummerBV();
        final int laengeNummer = mnrBvAgvOhnePruefziffer.length();

        // Wenn die Nummer nicht die maximale Laenge hat, wird vorne mit Leerzeichen aufgefuellt
        final int anzahlLeerzeichen = LAENGE_OHNE_PRUEFZIFFER - laengeNummer;
        if ( anzahlLeerzeichen < 0 ) {
            // Die Nummer ist laenger als 16 Stellen, dafuer gibt es keine Gewichtung
            return null;
        }

        // Summe der Quersummen der gewichteten Werte
        int berechnungWertPruefziffer = 0;

        // starte Berechnung bei der letzten Ziffer
        for ( int i = LAENGE_OHNE_PRUEFZIFFER - 1; i >= anzahlLeerzeichen; i-- ) {
            final Character zeichen = mnrBvAgvOhnePruefziffer.charAt( i - anzahlLeerzeichen );
            final Integer wert = getWert( zeichen );
            if ( wert == null ) {
                return null;
            }
            // Example for "1"+"001": the values 2,1,1,2 with weights 1,5,1,2 give products
            // 2,5,1,4, and their digit sums add up to 12.
            berechnungWertPruefziffer += berechneQuersumme( wert * GEWICHTUNG[ i ] );
        }

        // Modulo-10-Verfahren
        berechnungWertPruefziffer = berechnungWertPruefziffer % DEZIMALSYSTEM;
        // Continuing the example, 12 % 10 = 2 and 10 - 2 = 8, which is converted back to the digit
        // 7. So "10017" has a correct Prüfziffer.
        berechnungWertPruefziffer = DEZIMALSYSTEM - berechnungWertPruefziffer;

        if ( berechnungWertPruefziffer == 0 ) {
            return 9;
        }
        // Rueckwandlung des Wertes in die Ziffer (Wert 10 entspricht Ziffer 9)
        return berechnungWertPruefziffer - 1;
    }

    /**
     * berechnet die Quersumme einer nicht-negativen Zahl.
     *
     * @param number
     * @return die Quersumme
     */
    private int berechneQuersumme( int number ) {
        int quersumme = 0;
        while ( number > 0 ) {
            quersumme += number % DEZIMALSYSTEM;
            number /= DEZIMALSYSTEM;
        }
        return quersumme;
    }
}
