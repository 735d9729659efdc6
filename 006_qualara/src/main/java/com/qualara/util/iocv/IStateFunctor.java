package com.qualara.util.iocv;

/**
 * Handler of one state machine transition.
 */
public interface IStateFunctor
{
    /**
     * @param state the current state
     * @param token the token read
     * @param arg the converter whose fields the handler fills
     * @return the next state
     */
    public int process(int state, IToken token, Object arg) throws IOCVException;
}
