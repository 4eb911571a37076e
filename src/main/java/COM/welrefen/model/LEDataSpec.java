/*
 * One node of the configuration schema: a tag (the LEConfig key), a description shown to the
 * user, text attributes keyed by LEAttributes names, and child nodes. A table node has the
 * children "key" and "entry"; any other tag asked of it means an entry and gets "entry".
 */
package COM.welrefen.model;

import java.util.Hashtable;

import COM.welrefen.util.LEVector;

public class LEDataSpec implements Cloneable {

	String m_tag;
	String m_description;
	Hashtable m_attributes = new Hashtable();
	LEVector m_children;

	public LEDataSpec(String tag, String description) {
		m_tag = tag;
		m_description = description;
		}

	public String getTag() {
		return m_tag;
		}

	public String getDescription() {
		return m_description;
		}

	public Object getAttribute(String name) {
		return m_attributes.get(name);
		}

	public void addAttribute(String name, String value) {
		m_attributes.put(name, value);
		}

	/**
	 * Returns the child nodes, or null for a leaf.
	 */
	public LEVector getAllSpecs() {
		return m_children;
		}

	public LEDataSpec getSpecFor(String tag) {

		LEDataSpec entry = null;
		int size = (m_children == null) ? 0 : m_children.size();
		for (int i = 0; i < size; i++) {
			LEDataSpec spec = (LEDataSpec)m_children.elementAt(i);
			if (spec.m_tag.equals(tag)) {
				return spec;
				}
			if (spec.m_tag.equals("entry")) {
				entry = spec;
				}
			}

		return entry;
		}

	void addSpec(LEDataSpec spec) {

		if (m_children == null) {
			m_children = new LEVector();
			}
		m_children.addElement(spec);
		}

	/**
	 * The copy has its own attributes and shares the children.
	 */
	public Object clone() {

		LEDataSpec spec = new LEDataSpec(m_tag, m_description);
		spec.m_attributes = (Hashtable)m_attributes.clone();
		spec.m_children = m_children;
		return spec;
		}

	}
