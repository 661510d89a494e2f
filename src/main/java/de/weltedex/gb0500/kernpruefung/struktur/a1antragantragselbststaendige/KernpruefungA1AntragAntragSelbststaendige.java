package de.weltedex.gb0500.kernpruefung.struktur.a1antragantragselbststaendige;

import de.weltedex.gb0500.kernpruefung.basic.technisch.aufruf.AbstractKernpruefungXml;
import de.weltedex.gb0500.kernpruefung.basic.technisch.aufruf.KernpruefungFacade;

import java.util.HashMap;
import java.util.Map;

public class KernpruefungA1AntragAntragSelbststaendige extends AbstractKernpruefungXml {

    private static final String FEHLERTEXTE_PATH    = "/a1antragantragselbststaendige/a1antragantragselbststaendige_fehlertexte.properties";    //$NON-NLS-N$
    private static final String SCHEMA_PATH         = "/a1antragantragselbststaendige/schema/A1A-106a_Anlage_1_Selbststaendige-3.0.0.xsd";    //$NON-NLS-N$
    private static final String DATENSATZ_PRUEFUNGEN_PATH = "/a1antragantragselbststaendige/a1antragantragselbststaendige_pruefungen.xml"; //$NON-NLS-N$
    private static final String ERWEITERTE_PRUEFUNGEN_PATH = "/a1antragantragselbststaendige/erweiterte_pruefung_klassen.properties"; //$NON-NLS-N$


    /**
     * Registers XML schema validation for the Selbstständige form as an input check before any
     * rule from the blueprint runs. Input that does not match the XSD is caught here rather than
     * by the individual checks.
     */
    public KernpruefungA1AntragAntragSelbststaendige() {
        final KernpruefungFacade facade = new KernpruefungFacade();
        this.addInputValidation( facade.createXmlSchemaValidator( SCHEMA_PATH ) );
    }



    /**
     * liefert die für die Pruefung erforderlichen Namespaces.
     *
     * @return the namespaces
     */
    @Override
    protected Map<String, String> getNamespaces() {
        // The empty prefix maps the default namespace to the same URI as "btst", so unprefixed
        // names in the blueprint expressions resolve to the Anlage 1 elements. "btct" covers the
        // shared 106 base types.
        final Map<String, String> nsMap = new HashMap<>();
        nsMap.put( "btst", "http://www.gkv-datenaustausch.de/XMLSchema/A1A-106a_Anlage_1/3.0" ); //$NON-NLS-N$
        nsMap.put( "btct", "http://www.gkv-datenaustausch.de/XMLSchema/106-Basis/1.0" ); //$NON-NLS-N$
        nsMap.put( "", "http://www.gkv-datenaustausch.de/XMLSchema/A1A-106a_Anlage_1/3.0" ); //$NON-NLS-N$
        return nsMap;
    }


    /**
     * liefer den Classpath, wo die Blueprint-Datei liegt, mit deren Hilfe die Pruefungen ausgeführt werden.
     *
     * @return the path to the pruefungen-blueprint file
     */
    @Override
    protected String getPruefungenBlueprintPath() {
        // Classpath resource holding the rule definitions. It is loaded by the base class, so
        // renaming the file means changing the constant as well.
        return DATENSATZ_PRUEFUNGEN_PATH;
    }



    // ======================================================================
    // C H I L D S
    // ======================================================================
    /**
     * liefert den Classpath, wo die Property-Datei liegt, aus der die für die Pruefung erforderlichen Fehlertexte
     * gelesen werden.
     *
     * @return the path to the file where the error messages are stored.
     */
    @Override
    protected String getFehlertextePath() {
        // The error text keys in this properties file must match the keys used in the blueprint,
        // otherwise messages cannot be resolved.
        return FEHLERTEXTE_PATH;
    }


    /**
     * liefert den Classpath, wo das Property-File mit allen Pruefklassen liegt.
     *
     * @return the path to the pruefklassen configuration file
     */
    @Override
    protected String getPruefungsclassesConfigPath() {
        // Lists the extended check classes, such as those using MnrBvAgvPruefer, that the base
        // class loads for this form.
        return ERWEITERTE_PRUEFUNGEN_PATH;
    }
}
