package de.weltedex.gb0500.kernpruefung.struktur.a1antragflugundkabinenbesatzung;

import de.weltedex.gb0500.kernpruefung.basic.technisch.aufruf.AbstractKernpruefungXml;
import de.weltedex.gb0500.kernpruefung.basic.technisch.aufruf.KernpruefungFacade;

import java.util.HashMap;
import java.util.Map;

public class KernpruefungA1AntragFlUnKa extends AbstractKernpruefungXml {

    private static final String FEHLERTEXTE_PATH    = "/antrag_flug_und_kabinenbesatzung/a1antragflugundkabine_fehlertexte.properties";    //$NON-NLS-N$
    private static final String SCHEMA_PATH         = "/antrag_flug_und_kabinenbesatzung/schema/A1A-106_Anlage_3_Flug_Kabinenpersonal-3.0.0.xsd";    //$NON-NLS-N$
    private static final String DATENSATZ_PRUEFUNGEN_PATH = "/antrag_flug_und_kabinenbesatzung/a1antragflugundkabine_pruefungen.xml"; //$NON-NLS-N$
    private static final String ERWEITERTE_PRUEFUNGEN_PATH = "/antrag_flug_und_kabinenbesatzung/erweiterte_pruefung_klassen.properties"; //$NON-NLS-N$


    public KernpruefungA1AntragFlUnKa() {
        final KernpruefungFacade facade = new KernpruefungFacade();
        // Schema validation for the flight and cabin crew form. It runs as an input check ahead of
        // the blueprint rules.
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
        // Anlage 3 namespace. The empty prefix below repeats it so that unprefixed element names
        // in the rules resolve to the form's own elements, while "btct" holds the shared base
        // types.
        nsMap.put( "btst", "http://www.gkv-datenaustausch.de/XMLSchema/A1A-106_Anlage_3/3.0" ); //$NON-NLS-N$
        nsMap.put( "btct", "http://www.gkv-datenaustausch.de/XMLSchema/106-Basis/1.0" ); //$NON-NLS-N$
        nsMap.put( "", "http://www.gkv-datenaustausch.de/XMLSchema/A1A-106_Anlage_3/3.0" ); //$NON-NLS-N$
        return nsMap;
    }


    /**
     * liefer den Classpath, wo die Blueprint-Datei liegt, mit deren Hilfe die Pruefungen ausgeführt werden.
     *
     * @return the path to the pruefungen-blueprint file
     */
    @Override
    protected String getPruefungenBlueprintPath() {
        // Rule definitions for this form. Note that the resource folder is named
        // antrag_flug_und_kabinenbesatzung and not after the package.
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
        // The error keys must match those used in the blueprint. The file name uses the shorter
        // a1antragflugundkabine prefix.
        return FEHLERTEXTE_PATH;
    }


    /**
     * liefert den Classpath, wo das Property-File mit allen Pruefklassen liegt.
     *
     * @return the path to the pruefklassen configuration file
     */
    @Override
    protected String getPruefungsclassesConfigPath() {
        // Extended check classes for this form are listed in this properties file and loaded by
        // the base class.
        return ERWEITERTE_PRUEFUNGEN_PATH;
    }
}
