import COM.welrefen.model.LEFilter;
import COM.welrefen.ui.LEBorderPanel;
import COM.welrefen.ui.LESplitterPanel;
import COM.welrefen.util.LEVector;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Panel;

//**************************************************************************
// FILE: LEEditorPanel.java
//**************************************************************************
//
// PURPOSE:
//
//	Combines a rule list panel with a rule editor in a split pane.
//
//**************************************************************************
public class LEEditorPanel extends Panel {

  //=========================================================================
  // Private Data Members
  //=========================================================================

  LESplitterPanel	m_splitter; // Splitter panel to display rule list and rule editor
  LERuleListPanel	m_top;		// The rule list panel
  Panel 			m_bottom;   // Display rule entry panels
  CardLayout		m_layout;   // Layout for m_bottom
  LEFilterMediator  m_mediator; // Mediate actions between us and editors
  LERuleEditor		m_editor;   // Rule editor

  //=========================================================================
  // Public Methods
  //=========================================================================

  // Actual constructor
  //
  public LEEditorPanel(LEFilterMediator mediator,
					   int topHeight, int bottomHeight) {
	super(new BorderLayout());

	m_mediator = mediator;

	// Create a layout manager for the lower part of the window
	//
	m_layout = new CardLayout();

	// Mediator
	//
	m_mediator.set(this);

	// Create and add components
	//
	m_bottom = new Panel(m_layout);
	m_splitter = createSplitterPanel(topHeight, bottomHeight);
	add("Center", m_splitter);
  }

  // Rule list
  //
  public void updateFilterList(LEVector newList) {
	m_top.updateFilterNames(newList);
  }

  public void setFilter(LEFilter filter) { m_top.set(filter); }

  // Frame size
  //
  public int getTopHeight() {
	return m_top.getSize().height;
  }

  public int getBottomHeight() {
	return m_bottom.getSize().height;
  }

  // Rule editor
  //
  public void showEditor(String cardname) {
	m_layout.show(m_bottom, cardname);
  }

  //=========================================================================
  // Private Methods
  //=========================================================================

  // Split pane
  //
  private LESplitterPanel createSplitterPanel(int topHeight, int bottomHeight) {
	LESplitterPanel splitter;
	Container listPanel;
	Container editorPanel;
	int totalHeight = topHeight + bottomHeight;

	// splitter pane
	//
	splitter = new LESplitterPanel();

	// Splitter is single column
	splitter.addColumn(0);

 	// Rule list panel
	//
	m_top = new LERuleListPanel(m_mediator);
	m_mediator.set(m_top);
	listPanel = new LEBorderPanel(LEBorderPanel.BORDER_INSET);
	listPanel.setLayout(new BorderLayout());
	listPanel.add("Center", m_top);

	// Rule editors
	//
	editorPanel = new LEBorderPanel(LEBorderPanel.BORDER_INSET);
	editorPanel.setLayout(new BorderLayout());

	LEIPXRuleEditor ipxEditor = new LEIPXRuleEditor(m_mediator, editorPanel);
	LESAPRuleEditor sapEditor = new LESAPRuleEditor(m_mediator, editorPanel);
	LEIPRuleEditor ipEditor = new LEIPRuleEditor(m_mediator, editorPanel);
	m_mediator.set(ipxEditor);
	m_mediator.set(sapEditor);
	m_mediator.set(ipEditor);
	m_bottom.add("ipeditor", ipEditor.getPanel());
	m_bottom.add("ipxeditor", ipxEditor.getPanel());
	m_bottom.add("sapeditor", sapEditor.getPanel());
	m_layout.show(m_bottom, "ipeditor");

	editorPanel.add("Center", m_bottom);

	// Add components
	//
	splitter.addComponent(listPanel,
						  (double)topHeight / (double)totalHeight * 100.0);
	splitter.addComponent(editorPanel, 0);

	return splitter;
  }
}
