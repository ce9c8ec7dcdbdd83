// Stand-in for the runtime: an XML parser that raises "<eventName>_StartElement" and "<eventName>_EndElement".
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.Reader;

import javax.xml.parsers.SAXParserFactory;

public class SaxParser {
    /** The names of the elements that hold the current one. */
    public List Parents;
    private BA ba;

    public void Initialize(BA ba) {
        this.ba = ba;
        Parents = new List();
    }

    public void Parse2(Reader reader, String eventName) throws Exception {
        String event = eventName.toLowerCase(BA.cul);
        SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(reader), new DefaultHandler() {
            private StringBuilderWrapper text = new StringBuilderWrapper();

            @Override
            public void startElement(String uri, String localName, String name, Attributes attributes) {
                AttributesWrapper wrapper = new AttributesWrapper();
                wrapper.setObject(attributes);
                ba.raiseEvent(SaxParser.this, event + "_startelement", uri, name, wrapper);
                Parents.add(name);
                text = new StringBuilderWrapper();
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                text.getObject().append(ch, start, length);
            }

            @Override
            public void endElement(String uri, String localName, String name) {
                Parents.remove(Parents.size() - 1);
                ba.raiseEvent(SaxParser.this, event + "_endelement", uri, name, text);
            }
        });
    }

    public static class AttributesWrapper extends AbsObjectWrapper<Attributes> {
    }
}
