/*
 * Reads the XML file named by the second argument, runs the A1 application check chosen by the
 * first argument, and prints each error message that check returns. The check is
 * AbstractKernpruefungXml.pruefe. It returns the schema or input errors on their own when there
 * are any. Otherwise it returns one "KEY: text" line for each failed blueprint rule. The program
 * needs two arguments, the form name first and then the file path.
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import de.weltedex.gb0500.kernpruefung.basic.technisch.aufruf.AbstractKernpruefungXml;
import de.weltedex.gb0500.kernpruefung.struktur.a1antragantragselbststaendige.KernpruefungA1AntragAntragSelbststaendige;
import de.weltedex.gb0500.kernpruefung.struktur.a1antragbeamte.KernpruefungA1AntragBeamte;
import de.weltedex.gb0500.kernpruefung.struktur.a1antragflugundkabinenbesatzung.KernpruefungA1AntragFlUnKa;
import de.weltedex.gb0500.kernpruefung.struktur.a1antragseeleute.KernpruefungA1AntragSeeleute;

/**
 * prueft einen A1-Antrag aus einer XML-Datei.
 *
 * Aufruf: java -cp "target/classes:target/dependency/*" example/PruefeAntrag.java FORMULAR DATEI
 * mit FORMULAR beamte, selbststaendige, seeleute oder flugundkabine.
 */
public class PruefeAntrag {

    public static void main( final String[] args ) throws Exception {
        // An unknown form name throws before the file is read, so a typo never reaches the check.
        final AbstractKernpruefungXml kernpruefung = switch ( args[ 0 ] ) {
            case "beamte" -> new KernpruefungA1AntragBeamte(); //$NON-NLS-N$
            case "selbststaendige" -> new KernpruefungA1AntragAntragSelbststaendige(); //$NON-NLS-N$
            case "seeleute" -> new KernpruefungA1AntragSeeleute(); //$NON-NLS-N$
            case "flugundkabine" -> new KernpruefungA1AntragFlUnKa(); //$NON-NLS-N$
            default -> throw new IllegalArgumentException( "unbekanntes Formular: " + args[ 0 ] ); //$NON-NLS-N$
        };

        // Files.readString decodes the file as UTF-8.
        final List<String> fehler = kernpruefung.pruefe( Files.readString( Path.of( args[ 1 ] ) ) );
        if ( fehler.isEmpty() ) {
            System.out.println( "Keine Fehler gefunden." ); //$NON-NLS-N$
        }
        // An empty list prints nothing here, so a clean file shows only the notice above.
        fehler.forEach( System.out::println );
    }
}
