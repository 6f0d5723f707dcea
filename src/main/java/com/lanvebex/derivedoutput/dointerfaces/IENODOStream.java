package com.lanvebex.derivedoutput.dointerfaces;

/**
 * A Derived Output stream, as the DFA access returns it.
 */
public interface IENODOStream {
}
