package de.weltedex.gb0500.kernpruefung.basic.technisch.aufruf;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.s9api.DocumentBuilder;
import net.sf.saxon.s9api.Processor;
import net.sf.saxon.s9api.SaxonApiException;
import net.sf.saxon.s9api.XPathCompiler;
import net.sf.saxon.s9api.XPathSelector;
import net.sf.saxon.s9api.XdmNode;
import net.sf.saxon.s9api.streams.Steps;

/**
 * Basisklasse der Kernpruefungen auf XML: prueft die Eingabe mit den registrierten InputValidations und danach
 * mit den Regeln der Blueprint-Datei.
 *
 * Aufbau der Blueprint-Datei:
 * <pre>
 * &lt;pruefungen&gt;
 *   &lt;pruefung fehler="KEY" bedingung="XPath, der wahr sein muss"/&gt;
 *   &lt;pruefung fehler="KEY" klasse="NAME" wert="XPath des zu prüfenden Wertes"/&gt;
 * &lt;/pruefungen&gt;
 * </pre>
 */
public abstract class AbstractKernpruefungXml {

    private static final String PRUEFUNG        = "pruefung";   //$NON-NLS-N$
    private static final String FEHLER          = "fehler";     //$NON-NLS-N$
    private static final String BEDINGUNG       = "bedingung";  //$NON-NLS-N$
    private static final String KLASSE          = "klasse";     //$NON-NLS-N$
    private static final String WERT            = "wert";       //$NON-NLS-N$

    private final List<InputValidation> inputValidations = new ArrayList<>();



    /**
     * registriert eine InputValidation, die vor den Regeln der Blueprint-Datei läuft.
     *
     * @param inputValidation
     */
    protected void addInputValidation( final InputValidation inputValidation ) {
        inputValidations.add( inputValidation );
    }


    /**
     * prueft das XML: zuerst mit allen InputValidations, und nur wenn diese keinen Fehler melden, mit jeder Regel
     * der Blueprint-Datei.
     *
     * @param xml das zu prüfende XML
     * @return die Fehlermeldungen der InputValidations, sonst je fehlgeschlagener Regel "KEY: Fehlertext"
     *         in der Reihenfolge der Blueprint-Datei; leer, wenn alles korrekt ist.
     */
    public List<String> pruefe( final String xml ) {
        final List<String> fehler = new ArrayList<>();
        // Every InputValidation runs, even after an earlier one has reported errors; their
        // messages are collected in registration order.
        for ( final InputValidation inputValidation : inputValidations ) {
            fehler.addAll( inputValidation.validate( xml ) );
        }
        // Any input error ends the check here, so the blueprint rules only ever see input that
        // passed all InputValidations.
        if ( !fehler.isEmpty() ) {
            return fehler;
        }

        final Properties fehlertexte = ladeProperties( getFehlertextePath() );
        final Properties pruefungsklassen = ladeProperties( getPruefungsclassesConfigPath() );
        final Processor processor = new Processor( false );
        final XPathCompiler xpathCompiler = processor.newXPathCompiler();
        // ein leerer Prefix setzt den Default-Namespace der Elemente
        for ( final Map.Entry<String, String> namespace : getNamespaces().entrySet() ) {
            xpathCompiler.declareNamespace( namespace.getKey(), namespace.getValue() );
        }

        try {
            final DocumentBuilder documentBuilder = processor.newDocumentBuilder();
            final XdmNode dokument = documentBuilder.build( new StreamSource( new StringReader( xml ) ) );
            // getClass() is the concrete subclass, so a relative blueprint path resolves against
            // that subclass's package.
            final XdmNode blueprint = documentBuilder.build( new StreamSource( getClass().getResource( getPruefungenBlueprintPath() ).toString() ) );

            // pruefung elements are found at any depth, in document order; that order is the order
            // of the error messages.
            for ( final XdmNode pruefung : blueprint.select( Steps.descendant( PRUEFUNG ) ).asListOfNodes() ) {
                final boolean korrekt;
                // A rule with a klasse attribute is checked only through klasse and wert; any
                // bedingung on it is ignored.
                if ( pruefung.attribute( KLASSE ) != null ) {
                    // The klasse name is mapped to a class name through the pruefungsklassen file.
                    // That class needs a public no-argument constructor and is created anew for
                    // every rule and call.
                    final ErweitertePruefung erweitertePruefung = (ErweitertePruefung) Class
                            .forName( pruefungsklassen.getProperty( pruefung.attribute( KLASSE ) ) )
                            .getDeclaredConstructor().newInstance();
                    // Only the string value of the first item selected by wert is checked;
                    // evaluateSingle gives null when nothing is selected.
                    korrekt = erweitertePruefung.pruefe( werteAus( xpathCompiler, pruefung.attribute( WERT ), dokument ).evaluateSingle().getStringValue() );
                } else {
                    // Effective boolean value: an empty node sequence or an empty string is false,
                    // so a bare path means the element must exist.
                    korrekt = werteAus( xpathCompiler, pruefung.attribute( BEDINGUNG ), dokument ).effectiveBooleanValue();
                }
                if ( !korrekt ) {
                    final String key = pruefung.attribute( FEHLER );
                    // A key missing from the fehlertexte file gives "KEY: null"; otherwise e.g.
                    // "ENDE_VOR_BEGINN: Das Ende des Zeitraums ...".
                    fehler.add( key + ": " + fehlertexte.getProperty( key ) ); //$NON-NLS-N$
                }
            }
        } catch ( final SaxonApiException | ReflectiveOperationException e ) {
            // Unparsable input, a malformed XPath or an unloadable check class ends the whole
            // check; no partial list is returned.
            throw new IllegalStateException( e );
        }
        return fehler;
    }


    private static XPathSelector werteAus( final XPathCompiler xpathCompiler, final String ausdruck, final XdmNode dokument ) throws SaxonApiException {
        final XPathSelector selector = xpathCompiler.compile( ausdruck ).load();
        selector.setContextItem( dokument );
        return selector;
    }


    private Properties ladeProperties( final String path ) {
        final Properties properties = new Properties();
        // getResourceAsStream yields null for a missing file, which fails in the reader instead of
        // giving empty Properties.
        try ( InputStream stream = getClass().getResourceAsStream( path ) ) {
            properties.load( new InputStreamReader( stream, StandardCharsets.UTF_8 ) );
        } catch ( final IOException e ) {
            throw new UncheckedIOException( e );
        }
        return properties;
    }



    // ======================================================================
    // C H I L D S
    // ======================================================================
    /**
     * liefert die für die Pruefung erforderlichen Namespaces; ein leerer Prefix setzt den Default-Namespace.
     *
     * @return the namespaces
     */
    protected abstract Map<String, String> getNamespaces();


    /**
     * liefer den Classpath, wo die Blueprint-Datei liegt, mit deren Hilfe die Pruefungen ausgeführt werden.
     *
     * @return the path to the pruefungen-blueprint file
     */
    protected abstract String getPruefungenBlueprintPath();


    /**
     * liefert den Classpath, wo die Property-Datei liegt, aus der die für die Pruefung erforderlichen Fehlertexte
     * gelesen werden.
     *
     * @return the path to the file where the error messages are stored.
     */
    protected abstract String getFehlertextePath();


    /**
     * liefert den Classpath, wo das Property-File mit allen Pruefklassen liegt.
     *
     * @return the path to the pruefklassen configuration file
     */
    protected abstract String getPruefungsclassesConfigPath();
}
