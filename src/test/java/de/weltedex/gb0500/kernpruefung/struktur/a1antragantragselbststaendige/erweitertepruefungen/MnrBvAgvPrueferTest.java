/*
 * Tests the structural rules of MnrBvAgvPruefer, its check-digit calculation and how MnrBvAgv is
 * split into parts. Read from the end, the last character is the check digit, the three before it
 * are the Nummer BV, and the rest is the internal number. For example, "10015" splits into
 * internal number "1", Nummer BV "001" and check digit "5".
 */
package de.weltedex.gb0500.kernpruefung.struktur.a1antragantragselbststaendige.erweitertepruefungen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MnrBvAgvPrueferTest {

    @Test
    void isGueltigeMnrBvAgvPrueftDieRegeln() {
        // interne Nummer 1 bis 13 Stellen
        assertTrue( gueltig( "10015" ) );
        // Thirteen digits before "0015" is the upper bound, and the case below with fourteen is
        // rejected.
        assertTrue( gueltig( "12345678901230015" ) );
        // Here "001" and "5" use up all four characters, so the internal number is empty.
        assertFalse( gueltig( "0015" ) );
        assertFalse( gueltig( "123456789012340015" ) );
        // Ziffern, V oder W nur an erster Stelle
        assertTrue( gueltig( "V10015" ) );
        assertTrue( gueltig( "W10015" ) );
        assertFalse( gueltig( "1V0015" ) );
        assertFalse( gueltig( "A10015" ) );
        // Without another character the internal number is just "V", which the rules reject.
        assertFalse( gueltig( "V0015" ) );
        // höchstens eine Art von . / -, nie zweimal hintereinander
        assertTrue( gueltig( "1.2.30015" ) );
        assertFalse( gueltig( "1.2/30015" ) );
        assertFalse( gueltig( "1--20015" ) );
        // "?" allein
        assertTrue( gueltig( "?0015" ) );
        assertFalse( gueltig( "1?0015" ) );
        // Nummer BV dreistellig im Bereich 1..199
        assertTrue( gueltig( "11995" ) );
        // Nummer BV "000" lies below the range, and "200" in the next case lies above it.
        assertFalse( gueltig( "10005" ) );
        assertFalse( gueltig( "12005" ) );
        // The separator falls inside the three Nummer BV characters, giving "-01".
        assertFalse( gueltig( "1-015" ) );
        // Prüfziffer numerisch
        assertFalse( gueltig( "1001X" ) );
    }


    @Test
    void isKorrektePruefzifferBerechnetDiePruefziffer() {
        // Differs from the next case only in the last digit, so only the calculated check digit
        // decides between them.
        assertTrue( new MnrBvAgvPruefer( "10017" ).isKorrektePruefziffer() );
        assertFalse( new MnrBvAgvPruefer( "10018" ).isKorrektePruefziffer() );
        assertFalse( new MnrBvAgvPruefer( "1A0017" ).isKorrektePruefziffer() );
        // ohne interne Nummer, und mit einer zu langen
        assertFalse( new MnrBvAgvPruefer( "000" ).isKorrektePruefziffer() );
        // Ends like the valid "10017", but the fourteen-digit internal number is too long.
        assertFalse( new MnrBvAgvPruefer( "123456789012340017" ).isKorrektePruefziffer() );
    }


    @Test
    void mnrBvAgvWirdInSeineTeileZerlegt() {
        final MnrBvAgv mnrBvAgv = new MnrBvAgv( "123450017" );
        assertEquals( "12345", mnrBvAgv.getInterneNummerVersicherter() );
        assertEquals( "001", mnrBvAgv.getNummerBV() );
        assertEquals( "7", mnrBvAgv.getPruefziffer() );

        // With only three characters the split still takes the last one as the check digit. The
        // Nummer BV is then shortened to "00" and the internal number is empty.
        final MnrBvAgv kurz = new MnrBvAgv( "001" );
        assertEquals( "", kurz.getInterneNummerVersicherter() );
        assertEquals( "00", kurz.getNummerBV() );
        assertEquals( "1", kurz.getPruefziffer() );
    }


    private static boolean gueltig( final String mnrBvAgv ) {
        return new MnrBvAgvPruefer( mnrBvAgv ).isGueltigeMnrBvAgv();
    }
}
