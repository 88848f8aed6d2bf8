/*
 * Keeps four settings that the getters and setters read and write directly, with no range checks.
 * save() hands the instance to a new UpdateThread on each call. getInstance() creates the instance
 * once, under a lock on the class object.
 */
package october;

/**
 * Lazily created single instance holding the sound setting, the saved level, the difficulty level
 * and the vibration flag. Creating it starts a RenderThread.
 */
public class Difficulty {
	
	 private byte sound = 1;
	 private boolean vibration = true;
	 private byte savedLevel = -1;
	 private byte level = 1;
	 private static Difficulty instance;
	 private static Class selfClass;

	 private Difficulty()
	    {
	        super();
	        sound = 1;
	        vibration = true;
	        savedLevel = -1;
	        // Overrides the field's initial 1, so a fresh instance reports level 0, which
	        // EnemyShot maps to 7 damage.
	        level = 0;
	        new RenderThread(this).start();
	    }

	    public final void save() {
	        new UpdateThread(this).start();
	    }
	 
	public final byte getLevel() {
		return level;
	}

	public final void setLevel(byte i) {
		level = i;
	}

	public final byte getSavedLevel() {
		return savedLevel;
	}

	public final void setSavedLevel(byte i) {
		savedLevel = i;
	}

	public final byte getSound() {
		return sound;
	}

	public final void setSound(byte i) {
		sound = i;
	}

	public final boolean isVibrationOn() {
		return vibration;
	}

	public final void setVibrationOn(boolean b) {
		vibration = b;
	}
	public static Difficulty getInstance() {
		Class lock;
		// The class object is looked up by name once and cached; racing first callers each get the
		// same Class, so they share one lock.
		if(selfClass == null) {
			lock = loadClass("october.Difficulty");
			selfClass = lock;
		} else {
			lock = selfClass;
		}
		// Creation is checked inside the lock, so concurrent first calls still build only one
		// instance and start only one RenderThread.
		synchronized(lock){
			if(instance == null) {
				instance = new Difficulty();
			}
		}
		return instance;
		
	 }
		   
		    private static Class loadClass(String s) {
		        try {
		            return Class.forName(s);
		        }
		        catch(ClassNotFoundException classnotfoundexception) {
		            // A missing class is rethrown as an Error, so getInstance declares no checked
		            // exception.
		            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		        }
		    }
}
