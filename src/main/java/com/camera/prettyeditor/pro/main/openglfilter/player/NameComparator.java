package com.camera.prettyeditor.pro.main.openglfilter.player;

import java.util.Comparator;

public final class NameComparator
  implements Comparator<Object>
{
  @Override
  public final int compare(Object localObject1, Object localObject2)
  {
    // Both arguments must be ItemCatalog.NamedItem; other types throw ClassCastException, and null
    // names throw.
    ItemCatalog.NamedItem localNamedItem1 = (ItemCatalog.NamedItem)localObject1;
    ItemCatalog.NamedItem localNamedItem2 = (ItemCatalog.NamedItem)localObject2;
    return localNamedItem1.name.compareTo(localNamedItem2.name);
  }
}
