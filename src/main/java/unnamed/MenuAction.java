package unnamed;

/**
 * Menu action. Defines actual actions to be executed.
 */
public abstract class MenuAction {
	
	/**
	 * Create a new continue action.
	 * 
	 * @return continue action
	 */
	static MenuAction createContinueAction() {
		// Returns a new ContinueAction on each call.
		return new ContinueAction();
	}
	
	public abstract void execute();

}
