package app.activity;

import xml.XmlSerialName;

public final class XmlSerialNameImpl implements XmlSerialName {
    public final int variant;
    public final String value;
    public final String namespace;
    public final String prefix;

    // Variant 1 names the "actions" element, any other variant the "Action" element.
    public XmlSerialNameImpl(int variant) {
        this.variant = variant;
        switch (variant) {
            case 1:
                this.value = "actions";
                break;
            default:
                this.value = "Action";
                break;
        }
        this.namespace = "ZXC\u0001VBNBVCXZ";
        this.prefix = "ZXC\u0001VBNBVCXZ";
    }

    public XmlSerialNameImpl(String value, int variant) {
        this.variant = variant;
        this.value = value;
        this.namespace = "ZXC\u0001VBNBVCXZ";
        this.prefix = "ZXC\u0001VBNBVCXZ";
    }

    @Override
    public final Class annotationType() {
        return XmlSerialName.class;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof XmlSerialName) {
            XmlSerialName name = (XmlSerialName) other;
            if (value.equals(name.value()) && namespace.equals(name.namespace()) && prefix.equals(name.prefix())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (value.hashCode() ^ 0x4f9c270f) + (namespace.hashCode() ^ 0x7075825) + (prefix.hashCode() ^ 0x4c4966e);
    }

    @Override
    public final String namespace() {
        return namespace;
    }

    @Override
    public final String prefix() {
        return prefix;
    }

    @Override
    public final String toString() {
        return "@nl.adaptivity.xmlutil.serialization.XmlSerialName(value=" + value
                + ", namespace=" + namespace + ", prefix=" + prefix + ")";
    }

    @Override
    public final String value() {
        return value;
    }

}
