/*
 * Presents a wrapped mutable combo box model together with a list of extra action entries as one
 * combined list, with the actions placed after the model items or, when the flag is set, before
 * them. Choosing an action entry does not change the selection; if it is Runnable it is queued to
 * run later on the Swing event thread. Adds, inserts, removals and listeners go straight to the
 * wrapped model, so the action list never changes after construction.
 */
package com.qualara.rosetta.ui.model;

import com.qualara.copyright.Copyright;

import java.util.Collection;
import java.util.Vector;

import javax.swing.MutableComboBoxModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataListener;

@Copyright(
   "\r\n\r\n" +
    "Licensed Materials - Property of Examplesoft\r\n\r\n" +
    "Examplesoft Products: Text Analytics\r\n\r\n" +
    "(C) Copyright Examplesoft Ltd. 2003, 2011\r\n\r\n" +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by" +
    " GSA ADP\r\nSchedule Contract with Examplesoft Ltd.\r\n\r\n"
)


public class RunnableComboBoxModel implements MutableComboBoxModel
{

  private Vector actions;
  private MutableComboBoxModel model;
  private boolean showRunnableItemsFirst = false;

  public RunnableComboBoxModel(MutableComboBoxModel model,
      Runnable action)
  {
    this(model);
    // Delegates to the protected constructor, which creates the action list that this line then
    // fills.
    actions.add(action);
  }

  public RunnableComboBoxModel(MutableComboBoxModel model,
      Collection actions)
  {
    this(model);
    this.actions.addAll(actions);
  }

  protected RunnableComboBoxModel(MutableComboBoxModel model)
  {
    this.model = model;
    actions = new Vector();
  }

  public boolean isRunnable(Object value)
  {
    return actions.contains(value);
  }

  public boolean isShowRunnableItemsFirst()
  {
    return showRunnableItemsFirst;
  }

  public void setShowRunnableItemsFirst(boolean
      showRunnableItemsFirst)
  {
    this.showRunnableItemsFirst = showRunnableItemsFirst;
  }

  protected int indexOfModelItem(Object anObject)
  {
    // Matches by identity rather than equals, scanning from the end, so it returns the last
    // identical item or -1.
    for (int i = model.getSize() - 1; i >= 0; i--)
    {
      if (model.getElementAt(i) == anObject)
      {
        return i;
      }
    }
    return -1;
  }

  public Object getElementAt(int index)
  {

    int modelIndex =
      (isShowRunnableItemsFirst() ? actions.size() : 0);
    int actionIndex =
      (isShowRunnableItemsFirst() ? 0 : model.getSize());

    int modelSize = model.getSize();
    int actionSize = actions.size();

    // Example with 3 model items and 2 actions: with actions first, index 1 gives action 1 and
    // index 2 gives model item 0; otherwise index 3 gives action 0 and index 4 gives action 1;
    // index 5 falls through to null either way.
    if (isShowRunnableItemsFirst())
    {
      if (index < actionSize)
      {
        // in the range of actions
        return actions.elementAt(index);
      }
      else 
      if (index - actionSize < modelSize)
      {
        // in the range of model
        return model.getElementAt(index - actionSize);
      }
    }
    else
    { // NOT isShowRunnableItemsFirst()
      if (index < modelSize)
      {
        return model.getElementAt(index);
      }
      else
      if (index - modelSize < actionSize)
      {
        return actions.elementAt(index - modelSize);
      }
    }
    return null;
  }

  public void setSelectedItem(Object anObject)
  {
    if (actions.contains(anObject))
    {
      // An action entry that is not Runnable is ignored, and in either case the wrapped model's
      // selection is left untouched.
      if (anObject instanceof Runnable)
      {
        SwingUtilities.invokeLater((Runnable)anObject);
      }
    }
    else
    {
      model.setSelectedItem(anObject);
    }

  }

  public Object getSelectedItem()
  {
    // Only model items can be selected, since action choices are never forwarded.
    return model.getSelectedItem();
  }

  public int getSize()
  {
    return model.getSize() + actions.size();
  }

  public int getIndexOf(Object anObject)
  {
    // Action entries yield their position in the action list; other items fall back to an identity
    // search of the wrapped model.
    int index = actions.indexOf(anObject);
    if (index < 0)
    {
      return indexOfModelItem(anObject);
    }
    return index;
  }

  public void addElement(Object anObject)
  {
    model.addElement(anObject);
  }

  public void insertElementAt(Object anObject,
      int index)
  {
    // cannot rely on actual combox index, as it maybe
    // different than model index
    if (index < model.getSize())
    {
      model.insertElementAt(anObject, index);
    }
  }

  public void removeElementAt(int index)
  {
    if (index < model.getSize())
    {
      model.removeElementAt(index);
    }
  }

  public void removeElement(Object anObject)
  {
    model.removeElement(anObject);
  }

  public void addListDataListener(ListDataListener l)
  {
    // Listeners see events fired by the wrapped model only.
    model.addListDataListener(l);
  }

  public void removeListDataListener(ListDataListener l)
  {
    model.removeListDataListener(l);
  }

  public MutableComboBoxModel getModel()
  {
    return model;
  }

  public boolean isValidValue(Object value)
  {
    // Null counts as valid, as do any action entry and any item identical to one in the wrapped
    // model.
    return value == null || actions.contains(value)
        || (indexOfModelItem(value) >= 0);
  }

}
