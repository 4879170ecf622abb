/*
 * Acts as the root container of a parsed animation. It stores the stage width and height and an
 * ordered list of symbols, and reset passes straight through to every symbol.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import java.io.Serializable;
import java.util.ArrayList;

public class FLAAnimationEntity implements Serializable {

	private static final long serialVersionUID = -5576164821060099303L;
	
	private float width;
	private float height;
	private ArrayList<FLASymbol> symbols = new ArrayList<FLASymbol>();

	public FLAAnimationEntity() {
	}

    /**
     * this() runs first so that the symbols list is initialised before the size fields are
     * assigned.
     */
    public FLAAnimationEntity(float width, float height) {
    	this();
    	
        this.width = width;
        this.height = height;
    }

    public void addSymbol(FLASymbol symbol) {
        symbols.add(symbol);
    }

    public int getNumberOfSymbols() {
        return symbols.size();
    }

    /**
     * Returns null for an index outside 0 to size minus 1.
     */
    public FLASymbol getSymbolAtIndex(int index) {
        FLASymbol symbol = null;

        if (index >= 0 && index < symbols.size()) {
            symbol = symbols.get(index);
        }

        return symbol;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void reset() {
        for (FLASymbol flaSymbol : symbols) {
            flaSymbol.reset();
        }
    }

	/**
	 * Returns the live list rather than a copy, so changes made by callers alter this entity.
	 */
	public ArrayList<FLASymbol> getSymbols() {
		return symbols;
	}
}
