/*
 * Groovy script base whose run() calls the subclass body raw(). On a RuntimeException it prints
 * scriptName and the stack trace and returns null instead of throwing.
 */
package studio.ralvanix.jam.coloritum;

import groovy.lang.Binding;
import groovy.lang.Script;

public abstract class NamedScript extends Script {
	public String scriptName;

	public NamedScript() {
	}

	public NamedScript(Binding binding) {
		super(binding);
	}
	
	@Override
	public Object run() {
		try {
			return raw();
		} catch (RuntimeException ex) {
			System.err.println("Exception in " + scriptName);
			ex.printStackTrace();
			return null;
		}
	}
	
	abstract protected Object raw();
}
