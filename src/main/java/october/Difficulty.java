package october;

/**
 * Lazily created single instance holding primary, secondary, level and an enabled flag. Creating
 * it starts a RenderThread.
 */
public class Difficulty {
	
	 private byte primary = 1;
	 private boolean enabled = true;
	 private byte secondary = -1;
	 private byte level = 1;
	 private static Difficulty instance;
	 private static Class selfClass;

	 private Difficulty()
	    {
	        super();
	        primary = 1;
	        enabled = true;
	        secondary = -1;
	        // The constructor sets level back to 0, overriding the field initializer of 1.
	        level = 0;
	        new RenderThread(this).start();
	    }

	    /**
	     * Each call starts a new UpdateThread.
	     */
	    public final void startTask() {
	        new UpdateThread(this).start();
	    }
	 
	public final byte getLevel() {
		return level;
	}

	public final void setLevel(byte i) {
		level = i;
	}

	public final byte getSecondary() {
		return secondary;
	}

	public final void setSecondary(byte i) {
		secondary = i;
	}

	public final byte getPrimary() {
		return primary;
	}

	public final void setPrimary(byte i) {
		primary = i;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean b) {
		enabled = b;
	}
	/**
	 * Caches the Class object and locks on it, so concurrent first calls create only one instance.
	 */
	public static Difficulty getInstance() {
		Class lock;
		if(selfClass == null) {
			lock = loadClass("october.Difficulty");
			selfClass = lock;
		} else {
			lock = selfClass;
		}
		synchronized(lock){
			if(instance == null) {
				instance = new Difficulty();
			}
		}
		return instance;
		
	 }
		   
		    /**
		     * Turns the checked lookup failure into an Error, so getInstance declares no
		     * exceptions.
		     */
		    private static Class loadClass(String s) {
		        try {
		        	Class tmp = Class.forName(s);
		            return tmp;
		        }
		        catch(ClassNotFoundException classnotfoundexception) {
		            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		        }
		    }
}
