/*
 * Configures an XML core check for a seafarers' application by registering an XSD schema validator
 * at construction and by answering the base class's hooks with a namespace map and three resource
 * paths: check definitions, error texts and extra check classes.
 */
package de.weltedex.gb0500.kernpruefung.struktur.a1antragseeleute;

import de.weltedex.gb0500.kernpruefung.basic.technisch.aufruf.AbstractKernpruefungXml;
import de.weltedex.gb0500.kernpruefung.basic.technisch.aufruf.KernpruefungFacade;

import java.util.HashMap;
import java.util.Map;

public class KernpruefungA1AntragSeeleute extends AbstractKernpruefungXml {

    private static final String FEHLERTEXTE_PATH = "/a1antragseeleute/a1antragseeleute_fehlertexte.properties";
    private static final String SCHEMA_PATH = "/a1antragseeleute/schema/A1A-106_Anlage_2_Seeleute-3.0.0.xsd";
    private static final String DATENSATZ_PRUEFUNGEN_PATH = "/a1antragseeleute/a1antragseeleute_pruefungen.xml";
    private static final String ERWEITERTE_PRUEFUNGEN_PATH = "/a1antragseeleute/erweiterte_pruefung_klassen.properties";


    public KernpruefungA1AntragSeeleute() {

        KernpruefungFacade facade = new KernpruefungFacade();
        // Registering the schema validator in the constructor gives each new instance this input
        // validation without further setup.
        addInputValidation(facade.createXmlSchemaValidator(SCHEMA_PATH));
    }

    @Override
    protected Map<String, String> getNamespaces() {
        // A new map is built on every call.
        Map<String,String> nsMap = new HashMap<>();
        nsMap.put("btst", "http://www.gkv-datenaustausch.de/XMLSchema/A1A-106_Anlage_2/3.0");
        nsMap.put("btct", "http://www.gkv-datenaustausch.de/XMLSchema/106-Basis/1.0");
        // The empty prefix maps to the same namespace as "btst", so unprefixed and btst-prefixed
        // names resolve alike.
        nsMap.put("", "http://www.gkv-datenaustausch.de/XMLSchema/A1A-106_Anlage_2/3.0");
        return nsMap;
    }

    @Override
    protected String getPruefungenBlueprintPath() {
        return DATENSATZ_PRUEFUNGEN_PATH;
    }

    @Override
    protected String getFehlertextePath() {
        return FEHLERTEXTE_PATH;
    }

    @Override
    protected String getPruefungsclassesConfigPath() {
        return ERWEITERTE_PRUEFUNGEN_PATH;
    }
}
