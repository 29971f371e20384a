/*
 * Non-clickable drawer header; its type is TYPE_SECTION, and it reports itself as disabled and
 * never selected.
 */
package net.garteria.horosoftmain;

public class NavSection implements NavDrawerItem
{
	private int id;
	private String title;
	
	private NavSection() {}
	/**
	 * Only the title is set, so the id keeps its default value of 0.
	 */
	public static NavSection create(int id, String title) 
	{
		NavSection section = new NavSection();
		section.setTitle(title);
		return section;
	}

	@Override public int getId(){return id;}
	public void setTitle(String title){ this.title = title; }
	@Override public String getTitle(){ return title; }
	@Override
	public int getType() {return TYPE_SECTION;}
	@Override
	public boolean isEnabled() {return false;}
	@Override
	public boolean isSelected() {return false;}
}
