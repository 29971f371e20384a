/*
 * Contract shared by drawer entries; getType returns TYPE_SECTION or TYPE_ITEM, and the adapter
 * uses that value to choose a layout.
 */
package net.garteria.horosoftmain;

public interface NavDrawerItem 
{
	 public boolean isSelected();
	 public int getId();
	 public String getTitle();
	 public int getType();
	 public boolean isEnabled();
	 public static final int TYPE_SECTION = 0;
	 public static final int TYPE_ITEM = 1;
}
