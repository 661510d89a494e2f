package de.weltedex.gb0500.kernpruefung.struktur.a1antragbeamte;

import de.weltedex.gb0500.kernpruefung.basic.technisch.aufruf.AbstractKernpruefungXml;
import de.weltedex.gb0500.kernpruefung.basic.technisch.aufruf.KernpruefungFacade;

import java.util.HashMap;
import java.util.Map;

public class KernpruefungA1AntragBeamte extends AbstractKernpruefungXml {

    private static final String FEHLERTEXTE_PATH    = "/a1antragbeamte/a1antragbeamte_fehlertexte.properties";    				//$NON-NLS-N$
    private static final String SCHEMA_PATH         = "/a1antragbeamte/schema_1_0_included/A1A-106_Anlage_1_Beamte_Beschaeftigte-3.0.0.xsd";     //$NON-NLS-N$
    private static final String DATENSATZ_PRUEFUNGEN_PATH = "/a1antragbeamte/a1antragbeamte_pruefungen.xml"; //$NON-NLS-N$
    private static final String ERWEITERTE_PRUEFUNGEN_PATH = "/a1antragbeamte/erweiterte_pruefung_klassen.properties"; //$NON-NLS-N$


    public KernpruefungA1AntragBeamte() {
        final KernpruefungFacade facade = new KernpruefungFacade();
        // Schema validation for the Beamte/Beschäftigte form. The XSD comes from the
        // schema_1_0_included folder, not from a plain schema folder.
        this.addInputValidation( facade.createXmlSchemaValidator( SCHEMA_PATH ) );
    }



    /**
     * liefert die für die Pruefung erforderlichen Namespaces.
     *
     * @return the namespaces
     */
    @Override
    protected Map<String, String> getNamespaces() {
        final Map<String, String> nsMap = new HashMap<>();
		// Anlage 1 of A1A-106, which is a different URI from the A1A-106a form for Selbstständige.
		// The empty prefix below must point to the same URI so that unprefixed blueprint names
		// resolve.
		nsMap.put( "btst", "http://www.gkv-datenaustausch.de/XMLSchema/A1A-106_Anlage_1/3.0" ); //$NON-NLS-N$
        nsMap.put( "btct", "http://www.gkv-datenaustausch.de/XMLSchema/106-Basis/1.0" ); //$NON-NLS-N$
		nsMap.put( "", "http://www.gkv-datenaustausch.de/XMLSchema/A1A-106_Anlage_1/3.0" ); //$NON-NLS-N$
        return nsMap;
    }


    /**
     * liefer den Classpath, wo die Blueprint-Datei liegt, mit deren Hilfe die Pruefungen ausgeführt werden.
     *
     * @return the path to the pruefungen-blueprint file
     */
    @Override
    protected String getPruefungenBlueprintPath() {
        // Rule definitions for this form. The file is loaded by the base class from the classpath.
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
        // The error keys in this file must match those referenced in the blueprint.
        return FEHLERTEXTE_PATH;
    }


    /**
     * liefert den Classpath, wo das Property-File mit allen Pruefklassen liegt.
     *
     * @return the path to the pruefklassen configuration file
     */
    @Override
    protected String getPruefungsclassesConfigPath() {
        // The extended check classes for this form are configured here, separately from the other
        // A1 forms.
        return ERWEITERTE_PRUEFUNGEN_PATH;
    }

}
