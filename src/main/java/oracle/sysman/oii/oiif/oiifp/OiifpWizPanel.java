/*
 * Moves named values between the wizard and a page, and lays out generic fields for values a
 * subclass has no accessors for. setValue calls a public one-argument setter declared below this
 * class, or else stores the value in m_values. createPanelElements turns each stored value into a
 * field kept in m_fields. getValue tries a getter first, then the field, then the stored value.
 * Values must be handed in before createPanelElements for their fields to appear.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;

import oracle.ewt.button.PushButton;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiif.oiifm.OiifmGraphicInterfaceManager;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * A page of the wizard. The page's values are handed in and taken back by name: through the
 * panel's set<i>Name</i>/get<i>Name</i> methods when it has them, otherwise through fields this
 * class lays out itself (text, choices from a <i>Name</i>Choices value, check boxes).
 * Subclasses put their own components into dlgPanel.
 */
public class OiifpWizPanel extends Container implements KeyListener
{
  protected Container dlgPanel = new Container();
  protected OiifbWizChainDlgElem m_wcde;
  protected int defCursor = Cursor.DEFAULT_CURSOR;
  protected int waitCursor = Cursor.WAIT_CURSOR;
  protected PushButton m_aboutButton;
  protected PushButton m_accessButton;
  protected PushButton m_deinstallButton;
  /**
   * Insertion order is the row order of the generated fields; a key ending in Choices holds the
   * options for the value of the same name without that suffix.
   */
  private LinkedHashMap m_values = new LinkedHashMap();
  private LinkedHashMap m_fields = new LinkedHashMap();

  public OiifpWizPanel()
  {
    this(null);
  }

  public OiifpWizPanel(String sTitle)
  {
    setLayout(new BorderLayout(0, 10));
    if (sTitle != null)
    {
      JLabel title = new JLabel(sTitle);
      title.setFont(new Font(OiixResourceBundle.getFont(), Font.BOLD, 16));
      add(title, BorderLayout.NORTH);
    }
    add(dlgPanel, BorderLayout.CENTER);
  }

  public void setWizChainDlgElem(OiifbWizChainDlgElem wcde)
  {
    m_wcde = wcde;
  }

  /**
   * The wizard dialog showing this page, or null without the graphic interface.
   */
  public OiifwWizDialog getWizDialog()
  {
    OiicSessionInterfaceManager im = OiicSessionInterfaceManager.getInterfaceManager();
    // Only the graphic interface manager has a wizard dialog; any other manager gives null.
    return (im instanceof OiifmGraphicInterfaceManager) ? ((OiifmGraphicInterfaceManager)im).getWizardDialog() : null;
  }

  private Method findMethod(String sName, int nArgs)
  {
    // getMethods lists only public methods, inherited ones included; skipping those declared here
    // keeps setValue and getValue from matching this class's own methods. The first match by name
    // and argument count wins, whatever its parameter type.
    Method[] am = getClass().getMethods();
    for (int i = 0; i < am.length; i++)
      if (am[i].getName().equals(sName) && am[i].getParameterTypes().length == nArgs
          && am[i].getDeclaringClass() != OiifpWizPanel.class)
        return am[i];
    return null;
  }

  /**
   * Hands a value of the page in.
   */
  public void setValue(String sName, Object value)
  {
    Method m = findMethod("set" + sName, 1);
    // A setter with a primitive parameter is not used for non-null values, which are stored
    // instead.
    if (m != null && (value == null || !m.getParameterTypes()[0].isPrimitive()))
    {
      try
      {
        m.invoke(this, new Object[] { value });
        return;
      }
      catch (Exception e)
      {
      }
    }
    // Reached when no setter fits or the call threw; setting a name again replaces the value but
    // keeps its original row position.
    m_values.put(sName, value);
  }

  /**
   * Takes a value of the page back.
   */
  public Object getValue(String sName)
  {
    Method m = findMethod("get" + sName, 0);
    if (m != null)
    {
      try
      {
        return m.invoke(this, new Object[0]);
      }
      catch (Exception e)
      {
      }
    }
    // A check box gives a Boolean, a combo box the selected item, a list the selected items as an
    // array, and a text field its trimmed text.
    JComponent c = (JComponent)m_fields.get(sName);
    Object old = m_values.get(sName);
    if (c instanceof JCheckBox)
      return Boolean.valueOf(((JCheckBox)c).isSelected());
    if (c instanceof JComboBox)
      return ((JComboBox)c).getSelectedItem();
    if (c instanceof JList)
    {
      List lSel = ((JList)c).getSelectedValuesList();
      Object choices = m_values.get(sName + "Choices");
      // The array takes the element type of the Choices array, so OiiiCompInstallID choices give
      // back a OiiiCompInstallID[].
      Object a = Array.newInstance(choices.getClass().getComponentType(), lSel.size());
      return lSel.toArray((Object[])a);
    }
    if (c instanceof JTextField)
    {
      String s = ((JTextField)c).getText().trim();
      // A value handed in as String[] is split back on commas and the spaces around them, e.g. " a
      // , b" gives {"a","b"}; empty text gives an empty array.
      if (old instanceof String[])
        return s.length() == 0 ? new String[0] : s.split("\\s*,\\s*");
      return s;
    }
    // Values whose field is a read-only text area, or that have no field, come back as handed in.
    return old;
  }

  /**
   * The label of a value: the bundle's S_<i>NAME</i>_LABEL if it has one, else the name in words.
   */
  private static String toLabel(String sName)
  {
    // For example, "oracleHome" looks up S_ORACLEHOME_LABEL; if the bundle returns the key itself,
    // the name is split at lower-to-upper changes, giving "oracle Home:".
    String sKey = "S_" + sName.toUpperCase() + "_LABEL";
    String sLabel = OiixResourceBundle.getString(sKey);
    return !sLabel.equals(sKey) ? sLabel : sName.replaceAll("([a-z])([A-Z])", "$1 $2") + ":";
  }

  /**
   * Lays out the values handed in that the panel has no methods for.
   */
  public void createPanelElements()
  {
    // A page whose values all went to setters has nothing to lay out and keeps its own layout.
    if (m_values.isEmpty())
      return;
    dlgPanel.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(4, 4, 4, 4);
    c.anchor = GridBagConstraints.NORTHWEST;
    int nRow = 0;
    for (Iterator it = m_values.keySet().iterator(); it.hasNext(); nRow++)
    {
      String sName = (String)it.next();
      Object value = m_values.get(sName);
      if (sName.endsWith("Choices"))
        continue;
      Object choices = m_values.get(sName + "Choices");
      JComponent field;
      // An array of choices gives a multi-select list for an array value or a combo box otherwise;
      // a Boolean gives a check box; an in-out value gives an editable text field; anything else
      // gives a read-only text area.
      if (choices instanceof Object[])
      {
        Object[] aChoices = (Object[])choices;
        if (value != null && value.getClass().isArray())
        {
          JList list = new JList(aChoices);
          Object[] aSel = (Object[])value;
          // Choices equal to any handed-in item are selected; items not among the choices are
          // dropped.
          for (int i = 0; i < aChoices.length; i++)
            for (int j = 0; j < aSel.length; j++)
              if (aChoices[i].equals(aSel[j]))
                list.addSelectionInterval(i, i);
          field = list;
        }
        else
        {
          JComboBox box = new JComboBox(aChoices);
          if (value != null)
            box.setSelectedItem(value);
          field = box;
        }
        if (aChoices instanceof OiiiCompInstallID[] && m_wcde != null && m_wcde.getSession() != null)
          setCompRenderer(field, m_wcde.getSession());
      }
      else if (value instanceof Boolean)
        field = new JCheckBox(toLabel(sName), ((Boolean)value).booleanValue());
      else if (m_wcde != null && isInOut(sName))
        field = new JTextField(value instanceof String[] ? String.join(",", (String[])value)
                               : (value == null ? "" : value.toString()), 40);
      else
      {
        JTextArea area = new JTextArea(value instanceof String[] ? String.join("\n", (String[])value)
                                       : (value == null ? "" : value.toString()));
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setColumns(50);
        field = area;
      }
      m_fields.put(sName, field);
      c.gridy = nRow;
      c.gridx = 0;
      c.weightx = 0;
      c.fill = GridBagConstraints.NONE;
      // Check boxes carry their own label and text areas span both columns, so only the other
      // fields get a label in column 0.
      if (!(field instanceof JCheckBox) && !(field instanceof JTextArea))
        dlgPanel.add(new JLabel(toLabel(sName)), c);
      boolean bArea = field instanceof JTextArea || field instanceof JList;
      c.gridx = (field instanceof JTextArea) ? 0 : 1;
      c.gridwidth = (field instanceof JTextArea) ? 2 : 1;
      c.weightx = 1;
      c.weighty = bArea ? 1 : 0;
      c.fill = bArea ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
      dlgPanel.add(bArea ? new JScrollPane(field) : field, c);
      // Reset so the next row's label starts without vertical weight and in one column.
      c.weighty = 0;
      c.gridwidth = 1;
    }
    c.gridy = nRow;
    // This empty label takes the leftover height, keeping the rows at the top when no field has
    // vertical weight.
    c.weighty = 0.01;
    dlgPanel.add(new JLabel(), c);
  }

  /**
   * Shows the components of a list or box by their display names, as the Summary does.
   */
  private static void setCompRenderer(JComponent field, final OiicPullSession session)
  {
    ListCellRenderer r = new DefaultListCellRenderer()
    {
      public Component getListCellRendererComponent(JList list, Object value, int nIndex, boolean bSel, boolean bFocus)
      {
        String sName = (value instanceof OiiiCompInstallID) ? session.getStgCompDisplayName((OiiiCompInstallID)value) : null;
        // Falls back to the value itself when the session gives no display name.
        return super.getListCellRendererComponent(list, sName != null ? sName : value, nIndex, bSel, bFocus);
      }
    };
    if (field instanceof JList)
      ((JList)field).setCellRenderer(r);
    else
      ((JComboBox)field).setRenderer(r);
  }

  private boolean isInOut(String sName)
  {
    // Matches by name against the element's in-out elements; the caller checks m_wcde before
    // calling.
    for (int i = 0; i < m_wcde.getInOutElems().size(); i++)
      if (sName.equals(((OiisDlgInOutElem)m_wcde.getInOutElems().elementAt(i)).getName()))
        return true;
    return false;
  }

  /**
   * Fills the page's fields with their starting values.
   */
  public void initWithDefValues()
  {
  }

  /**
   * Checks the values entered before the wizard leaves the page.
   */
  public boolean validateInput()
  {
    return true;
  }

  public void keyTyped(KeyEvent e)
  {
  }

  public void keyPressed(KeyEvent e)
  {
  }

  public void keyReleased(KeyEvent e)
  {
  }
}
