package de.weltedex.gb0500.kernpruefung.basic.technisch.aufruf;

import java.util.List;

/**
 * prueft die Eingabe, bevor die Pruefungen der Blueprint-Datei ausgeführt werden.
 */
public interface InputValidation {

    /**
     * prueft die übergebene Eingabe.
     *
     * @param xml die zu prüfende Eingabe
     * @return die Fehlermeldungen (leer, wenn die Eingabe gültig ist)
     */
    List<String> validate( String xml );
}
