package de.weltedex.gb0500.kernpruefung.basic.technisch.aufruf;

/**
 * eine erweiterte Pruefung, die in der Blueprint-Datei über ihren Namen (Attribut klasse) aufgerufen wird.
 */
public interface ErweitertePruefung {

    /**
     * prueft den übergebenen Wert.
     *
     * @param wert der Stringwert des Ausdrucks aus dem Attribut wert
     * @return true, wenn der Wert korrekt ist.
     */
    boolean pruefe( String wert );
}
