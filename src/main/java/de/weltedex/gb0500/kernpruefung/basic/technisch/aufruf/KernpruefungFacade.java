package de.weltedex.gb0500.kernpruefung.basic.technisch.aufruf;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * erzeugt die technischen Bausteine der Kernpruefung.
 */
public class KernpruefungFacade {

    /**
     * liefert eine InputValidation, die die Eingabe gegen das XSD aus dem Classpath prueft.
     *
     * @param schemaPath der Classpath des XSD
     * @return die InputValidation, die jeden Verstoß (auch nicht wohlgeformtes XML) mit seiner Zeile meldet
     */
    public InputValidation createXmlSchemaValidator( final String schemaPath ) {
        final Schema schema;
        try {
            // The schema is compiled once, when the InputValidation is created, so a bad path or
            // XSD fails here and not while checking.
            schema = SchemaFactory.newInstance( XMLConstants.W3C_XML_SCHEMA_NS_URI ).newSchema( getClass().getResource( schemaPath ) );
        } catch ( final SAXException e ) {
            throw new IllegalStateException( "XSD kann nicht geladen werden: " + schemaPath, e ); //$NON-NLS-N$
        }

        return xml -> {
            final List<String> fehler = new ArrayList<>();
            // A Validator is not thread-safe, so each call gets its own; the compiled Schema is
            // shared.
            final Validator validator = schema.newValidator();
            // error meldet den Verstoß und lässt weiter pruefen; ein fatalError bricht ab
            validator.setErrorHandler( new DefaultHandler() {
                // Warnings are ignored, and fatalError keeps the DefaultHandler behaviour of
                // throwing.
                @Override
                public void error( final SAXParseException e ) {
                    fehler.add( getMeldung( e ) );
                }
            } );
            try {
                validator.validate( new StreamSource( new StringReader( xml ) ) );
            } catch ( final SAXParseException e ) {
                // A fatal error, such as XML that is not well-formed, stops validation and adds
                // one last message.
                fehler.add( getMeldung( e ) );
            } catch ( final SAXException | IOException e ) {
                // I/O failures are not input errors and are not reported as such.
                throw new IllegalStateException( e );
            }
            return fehler;
        };
    }


    private static String getMeldung( final SAXParseException e ) {
        return "Zeile " + e.getLineNumber() + ": " + e.getMessage(); //$NON-NLS-N$
    }
}
