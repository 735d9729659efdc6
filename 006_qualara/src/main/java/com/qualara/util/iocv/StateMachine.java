package com.qualara.util.iocv;

/**
 *  This class provides a state machine.
 *
 * <p>This generic state machine has a set of states and a set of actions (tokens).
 */

public
class StateMachine {

    /**
     *  <code>TerminalState</code> - a constant marking the machine in a terminal state
     */
    public static final int     TerminalState = -1;

    /**
     *  <code>InitialState</code> - a constant reset the machine to the initial state
     */
    public static final int     InitialState = 0;



    /**
     *  <code>fState</code> - The current machine state
     */
    private int        fState;

    /**
     *  <code>fTable</code> - The state machine table.
     *
     * <p> The state table maps a state number and a token type to a handler.
     */
    private StateTable         fTable;

    /**
     * Used when no table entry matches; if it is null, an unmatched token throws.
     */
    private IStateFunctor errorFunctor = null;


    /**
     *  <code>StateMachine</code> constructs a new StateMachine.
     *
     * <p>The state machine starts in the initial state with an empty state table.
     */
    StateMachine() {
        fState = InitialState;
        fTable = new StateTable();
    }


    /**
     *  <code>getState</code>
     *
     * <p>Get the current state of the state machine.
     *
     * @return                 the current internal state.
     */
    public int getState() {
        return fState;
    }


    /**
     * This bypasses the transition table, so any value can be set, including TerminalState.
     */
    public void setState(int newState) {
        fState = newState;
    }


    /**
     *  <code>addToken</code>
     *
     * <p>adds the specified entry to the state table with the supplied action parameters.
     *
     * @param      fromState   the from state
     * @param      tokenType   the action number
     */
    void addToken(int fromState, int tokenType, IStateFunctor functor) {
        fTable.addToken(fromState, tokenType,functor);
    }

    void setError(IStateFunctor functor) {
        errorFunctor = functor;
    }

    /**
     *  <code>isValid</code>
     *
     * <p>This tells if the state machine is configured correctly, as reported by the state table.
     *
     */
    boolean isValid() {
        return fTable.isValid();
    }


    /**
     *  This is the main process function.
     *
     * <p>The main process function takes the token as input, checks its type and moves to a new state.
     *
     * @param      token       The token to be processed
     * @return                 the new state.
     */
    int process(IToken token, Object epoch) throws IOCVException {
        // After reaching TerminalState the machine takes no more tokens until setState is called.
        if( fState == TerminalState)
            throw new IOCVException( this, "Terminal_State", new Object[] {token.asString()});

        IStateFunctor functor = fTable.getEntry(fState, token.type());

        if (functor != null)
            fState = functor.process(fState, token, epoch);
        else {
            if (errorFunctor!=null)
                fState = errorFunctor.process(fState, token, epoch);
            else
                throw new IOCVException( this, "No_Handler", new Object[] {new Integer(fState), token.asString()});
        }

        return fState;
    }

}
