/*
 * Runs the four A1 form checks against the example XML files in the example directory. An
 * unchanged example must pass with no errors, and an end date moved earlier must produce exactly
 * the ENDE_VOR_BEGINN error. Further tests show that schema errors are returned on their own,
 * before the blueprint rules run. They also show that a changed MnrBvAgv check digit yields the
 * single MNR_BV_AGV message. Each change is made by plain text replacement, so the tests depend on
 * the exact text and layout of the example files.
 */
package de.weltedex.gb0500.kernpruefung.struktur;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import de.weltedex.gb0500.kernpruefung.basic.technisch.aufruf.AbstractKernpruefungXml;
import de.weltedex.gb0500.kernpruefung.struktur.a1antragantragselbststaendige.KernpruefungA1AntragAntragSelbststaendige;
import de.weltedex.gb0500.kernpruefung.struktur.a1antragbeamte.KernpruefungA1AntragBeamte;
import de.weltedex.gb0500.kernpruefung.struktur.a1antragflugundkabinenbesatzung.KernpruefungA1AntragFlUnKa;
import de.weltedex.gb0500.kernpruefung.struktur.a1antragseeleute.KernpruefungA1AntragSeeleute;

class KernpruefungA1AntragTest {

    /**
     * Must occur literally in every example file. If it did not, replace would leave the XML
     * unchanged and the second assertion in pruefeDatumsregel would fail.
     */
    private static final String ENDE        = "<Ende>2027-06-30</Ende>";
    /**
     * The date rule only fails if the Beginn in each example lies after this date.
     */
    private static final String ENDE_FRUEH  = "<Ende>2026-12-31</Ende>";
    /**
     * Matches the "KEY: text" format that pruefe builds from the blueprint key and the error-text
     * properties.
     */
    private static final String ENDE_VOR_BEGINN = "ENDE_VOR_BEGINN: Das Ende des Zeitraums liegt vor seinem Beginn.";

    @Test
    void beamte() throws IOException {
        pruefeDatumsregel( new KernpruefungA1AntragBeamte(), "beamte" );
    }

    @Test
    void selbststaendige() throws IOException {
        pruefeDatumsregel( new KernpruefungA1AntragAntragSelbststaendige(), "selbststaendige" );
    }

    @Test
    void seeleute() throws IOException {
        pruefeDatumsregel( new KernpruefungA1AntragSeeleute(), "seeleute" );
    }

    @Test
    void flugUndKabine() throws IOException {
        pruefeDatumsregel( new KernpruefungA1AntragFlUnKa(), "flugundkabine" );
    }


    @Test
    void schemaFehlerStoppenVorDenRegeln() throws IOException {
        final KernpruefungA1AntragBeamte pruefung = new KernpruefungA1AntragBeamte();
        // The early end would also break the date rule, so getting only one message back shows the
        // blueprint rules did not run.
        final String xml = beispiel( "beamte" ).replace( ENDE, ENDE_FRUEH );

        // Without the dot-all flag, .* cannot cross a line break, so only the Vorname element on
        // its own line is removed. The expected "Zeile 5" depends on the layout of the example
        // file.
        final List<String> ohneVorname = pruefung.pruefe( xml.replaceFirst( "<Vorname>.*</Vorname>", "" ) );
        assertEquals( 1, ohneVorname.size() );
        assertTrue( ohneVorname.get( 0 ).startsWith( "Zeile 5: " ), ohneVorname.get( 0 ) );
        assertTrue( ohneVorname.get( 0 ).contains( "Vorname" ), ohneVorname.get( 0 ) );

        // Removing the closing root tag makes the XML not well-formed. The validator then throws a
        // SAXParseException, which createXmlSchemaValidator turns into one line-numbered message.
        final List<String> nichtWohlgeformt = pruefung.pruefe( xml.replace( "</Antrag>", "" ) );
        assertEquals( 1, nichtWohlgeformt.size() );
        assertTrue( nichtWohlgeformt.get( 0 ).startsWith( "Zeile " ), nichtWohlgeformt.get( 0 ) );
    }


    @Test
    void falschePruefzifferDerMnrBvAgv() throws IOException {
        // Every occurrence of 10017 is replaced. The single expected message shows that only the
        // check digit is wrong while the structure stays valid.
        final String xml = beispiel( "selbststaendige" ).replace( "10017", "10018" );
        assertEquals( List.of( "MNR_BV_AGV: Die MnrBvAgv ist ungültig oder ihre Prüfziffer ist falsch." ),
                new KernpruefungA1AntragAntragSelbststaendige().pruefe( xml ) );
    }


    /**
     * Compares whole lists, so any extra or reordered error also fails the test.
     */
    private static void pruefeDatumsregel( final AbstractKernpruefungXml pruefung, final String formular ) throws IOException {
        final String xml = beispiel( formular );
        assertEquals( List.of(), pruefung.pruefe( xml ) );
        assertEquals( List.of( ENDE_VOR_BEGINN ), pruefung.pruefe( xml.replace( ENDE, ENDE_FRUEH ) ) );
    }

    /**
     * The path is relative to the working directory, so these tests must run from the project
     * root.
     */
    private static String beispiel( final String formular ) throws IOException {
        return Files.readString( Path.of( "example", formular + ".xml" ) );
    }
}
