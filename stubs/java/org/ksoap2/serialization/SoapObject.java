// Stand-in for the ksoap2 library: a small SOAP 1.1 client written from this app's calls.
// SoapObject is an element with a namespace, a name and ordered properties: a request's body
// element, or a complex element read from an answer.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    private final String namespace;
    private final String name;
    private final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    String getNamespace() {
        return namespace;
    }

    List<PropertyInfo> getProperties() {
        return properties;
    }

    public SoapObject addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(name).append('{');
        for (PropertyInfo p : properties) {
            s.append(p.getName()).append('=').append(p.getValue()).append("; ");
        }
        return s.append('}').toString();
    }
}
