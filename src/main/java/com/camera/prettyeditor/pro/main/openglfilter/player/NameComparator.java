/*
 * Sorts ItemCatalog.NamedItem objects by name in natural String order. Arguments of any other type
 * throw ClassCastException.
 */
package com.camera.prettyeditor.pro.main.openglfilter.player;

import java.util.Comparator;

public final class NameComparator
  implements Comparator<Object>
{
  @Override
  public final int compare(Object first, Object second)
  {
    ItemCatalog.NamedItem firstItem = (ItemCatalog.NamedItem)first;
    ItemCatalog.NamedItem secondItem = (ItemCatalog.NamedItem)second;
    return firstItem.name.compareTo(secondItem.name);
  }
}
