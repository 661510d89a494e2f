package de.weltedex.gb0500.kernpruefung.struktur.a1antragantragselbststaendige.erweitertepruefungen;

import de.weltedex.gb0500.kernpruefung.basic.technisch.aufruf.ErweitertePruefung;

/**
 * prueft eine MnrBvAgv auf Aufbau und Prüfziffer (erweiterte Pruefung "MnrBvAgv" der Selbstständigen).
 */
public class MnrBvAgvPruefung implements ErweitertePruefung {

    /**
     * prueft, ob der Wert eine gültige MnrBvAgv mit korrekter Prüfziffer ist.
     *
     * @param wert die MnrBvAgv
     * @return true, wenn die MnrBvAgv gültig ist und ihre Prüfziffer korrekt berechnet wurde.
     */
    @Override
    public boolean pruefe( final String wert ) {
        final MnrBvAgvPruefer pruefer = new MnrBvAgvPruefer( wert );
        // The check digit is computed only for a structurally valid value; "10018" passes the
        // structure check but fails the check digit.
        return pruefer.isGueltigeMnrBvAgv() && pruefer.isKorrektePruefziffer();
    }
}
