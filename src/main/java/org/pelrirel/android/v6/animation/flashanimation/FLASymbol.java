package org.pelrirel.android.v6.animation.flashanimation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Contains information representing the FLA symbol, as layers, items, and other
 * necesary data.
 * 
 */
public class FLASymbol implements Serializable {

	/**
	 * Fixed so serialized symbols stay readable while the field layout is unchanged.
	 */
	private static final long serialVersionUID = -1966768264759203715L;
	/**
	 * All layers contained in this symbol.
	 */
	private ArrayList<FLALayer> layers;
	/**
	 * The name of this symbol as specified in the library name.
	 */
	private String symbolName;
	/**
	 * The parent of this symbol. If it is a root symbol, the parent is null;
	 */
	private FLASymbol parent;
	/**
	 * The height of this symbol as created in the Flash IDE.
	 */
	private int height;
	/**
	 * The width of this symbol as created in the Flash IDE.
	 */
	private int width;

	/**
	 * Default constructor.
	 */
	public FLASymbol() {
		super();
		layers = new ArrayList<FLALayer>();
		// Starts as an empty name rather than null, so callers can read the name without a null
		// check.
		symbolName = "";
	}

	/**
	 * Another constructor that sets the symbol name.
	 * 
	 * @param name
	 *            The symbol name
	 */
	public FLASymbol(String name) {
		this();
		// Calls the default constructor first so the layer list always exists before the name is
		// set.
		symbolName = name;
	}

	/**
	 * Adds a layer to this symbol.
	 * 
	 * @param layer
	 *            The layer to be added
	 */
	public void addLayer(FLALayer layer) {
		layers.add(layer);
	}

	/**
	 * Gets the number of layers contained in this symbol.
	 * 
	 * @return The number of layers in this symbol
	 */
	public int getNumberOfLayers() {
		return layers.size();
	}

	/**
	 * Gets a specific layer at the given index.
	 * 
	 * @param index
	 *            The index to retrieve the layer from. If out of bounds,
	 *            returns null
	 * @return FLALayer object specified in the index param
	 */
	public FLALayer getLayerAtIndex(int index) {
		FLALayer result = null;
		// Out-of-range and negative indices yield null instead of throwing; callers must check the
		// result.
		if (index >= 0 && index < layers.size()) {
			result = layers.get(index);
		}
		return result;
	}

	/**
	 * returns the symbol name.
	 * 
	 * @return the symbol name.
	 */
	public String getSymbolName() {
		return symbolName;
	}

	/**
	 * Returns the parent of the current symbol
	 * 
	 * @return Retrieves the parent of the symbol, null if root
	 */
	public FLASymbol getParent() {
		// Null marks a root symbol; the constructors never set a parent.
		return parent;
	}
	
	/**
	 * sets the parent of the symbol.
	 * @param parent the parent of the symbol.
	 */
	public void setParent(FLASymbol parent) {
		this.parent = parent;
	}

	/**
	 * Retrieves the height of the symbol.
	 * 
	 * @return the height of the symbol rectangle
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * sets the height of the symbol rectangle.
	 * 
	 * @param height
	 *            the height of the symbol rectangle
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Retrieves the width of the symbol rectangle.
	 * 
	 * @return the width of the symbol rectangle
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * sets the width of the symbol rectangle.
	 * 
	 * @param width
	 *            the width of the symbol rectangle
	 */
	public void setWidth(int width) {
		this.width = width;
	}
	
	/**
	 * Resets all layers of this symbol.
	 */
	public void reset() {
		for (FLALayer flaLayer : layers) {
			// Resetting only reaches layers; size, name and parent are kept.
			flaLayer.reset();
		}
	}

	/**
	 * Retrieves the layers list of the symbol.
	 * 
	 * @return the layers list of the symbol
	 */
	public ArrayList<FLALayer> getLayers() {
		// Returns the live list, so changes made by callers affect this symbol directly.
		return layers;
	}

}
