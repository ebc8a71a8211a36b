/**
 * Pairs soft-key label text with an Action and an optional hint Tag, which the constructor leaves
 * null.
 */
public final class ListItem
{
	public String text;
	public Action action;
	public Tag hint;

	public ListItem(String text, Action action)
	{
		this.text = text;
		this.action = action;
	}
}
