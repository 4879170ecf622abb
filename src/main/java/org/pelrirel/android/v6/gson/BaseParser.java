/*
 * Helpers shared by the Gson deserializers for reading typed values out of JsonObject nodes
 * without throwing on absent keys. Scalar readers return a default (0, false or null) when the key
 * is missing or holds a non-primitive such as an object, array or JSON null. Array, collection and
 * map readers take a NodeParser callback that converts each element. The array forms build a
 * correctly typed Java array by reading the element class from the callback's generic type
 * argument through reflection or TypeResolver, so callers pass anonymous subclasses that name the
 * element type directly.
 */
package org.pelrirel.android.v6.gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import net.jodah.typetools.TypeResolver;

public abstract class BaseParser {

	/**
	 * JsonNull is not a primitive, so an explicit null is treated like a missing key and falls to
	 * the caller's default.
	 */
	private JsonPrimitive getPrimitive(JsonObject obj, String propertyName) {
		JsonElement element = obj.get(propertyName);
		return element == null ? null : element.isJsonPrimitive() ? element.getAsJsonPrimitive() : null;
	}
	
	/**
	 * Returns 0 for a missing or non-primitive value, which cannot be told apart from an explicit
	 * 0.
	 */
	protected byte parseByte(JsonObject obj, String propertyName) {
		JsonPrimitive bytePrimitive = getPrimitive(obj, propertyName);
		byte value = 0;
		if (bytePrimitive != null) {
			value = bytePrimitive.getAsByte();
		}
		return value;
	}
	
	/**
	 * A present primitive is converted by Gson, so a string such as "12" becomes 12, while
	 * non-numeric text throws NumberFormatException.
	 */
	protected int parseInt(JsonObject obj, String propertyName) {
		JsonPrimitive intPrimitive = getPrimitive(obj, propertyName);
		int value = 0;
		if (intPrimitive != null) {
			value = intPrimitive.getAsInt();
		}
		return value;
	}

	protected long parseLong(JsonObject obj, String propertyName) {
		JsonPrimitive longPrimitive = getPrimitive(obj, propertyName);
		long value = 0l;
		if (longPrimitive != null) {
			value = longPrimitive.getAsLong();
		}
		return value;
	}
	
	protected double parseDouble(JsonObject obj, String propertyName) {
		JsonPrimitive doublePrimitive = getPrimitive(obj, propertyName);
		double value = 0d;
		if (doublePrimitive != null) {
			value = doublePrimitive.getAsDouble();
		}
		return value;
	}
	
	protected float parseFloat(JsonObject obj, String propertyName) {
		JsonPrimitive floatPrimitive = getPrimitive(obj, propertyName);
		float value = 0f;
		if (floatPrimitive != null) {
			value = floatPrimitive.getAsFloat();
		}
		return value;
	}

	/**
	 * Numbers and booleans come back as their text, e.g. 5 gives "5"; only a missing or
	 * non-primitive value gives null.
	 */
	protected String parseString(JsonObject obj, String propertyName) {
		JsonPrimitive stringPrimitive = getPrimitive(obj, propertyName);
		String value = null;
		if (stringPrimitive != null) {
			value = stringPrimitive.getAsString();
		}
		return value;
	}

	/**
	 * A string primitive is true only if it equals "true" ignoring case, so a numeric 1 is read as
	 * "1" and gives false.
	 */
	public boolean parseBoolean(JsonObject obj, String propertyName) {
		JsonPrimitive booleanPrimitive = getPrimitive(obj, propertyName);
		boolean value = false;
		if (booleanPrimitive != null) {
			value = booleanPrimitive.getAsBoolean();
		}
		return value;
	}
	
	/**
	 * Hands the whole array to the Gson context, so registered adapters for S apply; null when the
	 * key is missing or not an array.
	 */
	protected <S extends Serializable> S[] parseArray(JsonObject obj,
			String propertyName, Class<S[]> clazz, JsonDeserializationContext ctx) {
		JsonElement jsonArrayElement = obj.get(propertyName);
		S[] array = null;
		if (jsonArrayElement != null && jsonArrayElement.isJsonArray()) {
			JsonArray jsonArray = jsonArrayElement.getAsJsonArray();
			array = ctx.deserialize(jsonArray, clazz);
		}

		return array;
	}

	/**
	 * Gives null, not an empty array, when the key is missing or not an array.
	 */
	protected <S extends Serializable> S[] parseArray(JsonObject obj,
			String propertyName, NodeParser<S> nodeParser) {
		JsonElement arrayElement = obj.get(propertyName);
		return arrayElement != null && arrayElement.isJsonArray() ?
				parseArray(arrayElement.getAsJsonArray(), nodeParser) : null;
	}
	
	@SuppressWarnings("unchecked")
	protected <S extends Serializable> S[] parseArray(JsonArray array, NodeParser<S> nodeParser) {
		S[] result;
		if (array == null) {
			result = null;
		} else {
			Iterator<JsonElement> arrayIter = array.iterator();
			int size = array.size();
			// Sized from array.size() before iterating; e.g. a three-element array yields an S[3]
			// whose component class comes from the NodeParser's type argument.
			result = (S[]) Array.newInstance(getActualArrayItemClass(nodeParser.getClass()), size);
			// i advances only after a non-null node is stored, so results stay packed at the
			// front.
			for (int i = 0; arrayIter.hasNext();) {
				JsonElement node = arrayIter.next();
				if (node != null) {
					S nodeValue = nodeParser.parseNode(node);
					result[i] = nodeValue;
					i++;
				}
			}
		}
		return result;
	}
	
	/**
	 * Appends to the caller's collection instead of creating one, so its existing contents are
	 * kept; nothing is added when the key is missing or not an array.
	 */
	protected <S extends Serializable> void parseCollection(JsonObject obj,
			String propertyName, NodeParser<S> nodeParser, Collection<S> collection) {
		JsonElement arrayElement = obj.get(propertyName);
		if (arrayElement != null && arrayElement.isJsonArray()) {
			JsonArray array = arrayElement.getAsJsonArray();
			for (Iterator<JsonElement> arrayIter = array.iterator(); arrayIter.hasNext();) {
				JsonElement node = arrayIter.next();
				if (node != null) {
					S nodeValue = nodeParser.parseNode(node);
					collection.add(nodeValue);
				}
			}
		}
	}
	
	/**
	 * Converts one JSON element to a value; the shared constants throw IllegalArgumentException on
	 * a type mismatch instead of coercing.
	 */
	public static interface NodeParser<S extends Serializable> {

		NodeParser<Integer> INT_NODE_PARSER = new NodeParser<Integer>() {
			@Override
			public Integer parseNode(JsonElement node) {
				if (!node.isJsonPrimitive()) {
					throw new IllegalArgumentException("Element is not a JSON primitive");
				}

				JsonPrimitive primitive = node.getAsJsonPrimitive();
				if (!primitive.isNumber()) {
					throw new IllegalArgumentException("Element is not a number");
				}

				// A non-integer number is truncated, e.g. 2.7 yields 2.
				return primitive.getAsInt();
			}

		};
		
		NodeParser<Double> DOUBLE_NODE_PARSER = new NodeParser<Double>() {
			@Override
			public Double parseNode(JsonElement node) {
				if (!node.isJsonPrimitive()) {
					throw new IllegalArgumentException("Element is not a JSON primitive");
				}

				JsonPrimitive primitive = node.getAsJsonPrimitive();
				if (!primitive.isNumber()) {
					throw new IllegalArgumentException("Element is not a number");
				}

				return primitive.getAsDouble();
			}

		};

		NodeParser<Boolean> BOOLEAN_NODE_PARSER = new NodeParser<Boolean>() {
			@Override
			public Boolean parseNode(JsonElement node) {
				if (!node.isJsonPrimitive()) {
					throw new IllegalArgumentException("Element is not a JSON primitive");
				}

				JsonPrimitive primitive = node.getAsJsonPrimitive();
				if (!primitive.isBoolean()) {
					throw new IllegalArgumentException("Element is not a boolean");
				}

				return primitive.getAsBoolean();
			}

		};

		NodeParser<String> STRING_NODE_PARSER = new NodeParser<String>() {
			@Override
			public String parseNode(JsonElement node) {
				if (!node.isJsonPrimitive()) {
					throw new IllegalArgumentException("Element is not a JSON primitive");
				}

				JsonPrimitive primitive = node.getAsJsonPrimitive();
				if (!primitive.isString()) {
					throw new IllegalArgumentException("Element is not a string");
				}

				return primitive.getAsString();
			}

		};
		
		S parseNode(JsonElement node);
	}
	
	/**
	 * Exposes the member name of the node being parsed, set just before each parseNode call by
	 * parseObjectMembersInArray; as a non-static inner class, instances are created within a
	 * BaseParser instance.
	 */
	public abstract class ObjectNodeParser<S extends Serializable> implements NodeParser<S> {
		private String currentNodeName;

		protected ObjectNodeParser() {
		}

		public String getCurrentNodeName() {
			return currentNodeName;
		}

		public void setCurrentNodeName(String currentNodeName) {
			this.currentNodeName = currentNodeName;
		}
	}
	
	@SuppressWarnings("unchecked")
	protected <S extends Serializable> S[] parseObjectMembersInArray(JsonObject obj, String propertyName, ObjectNodeParser<S> memberParser) {
		JsonElement arrayElement = obj.get(propertyName);
		S[] objectsArray;
		if (arrayElement != null && arrayElement.isJsonObject()) {
			JsonObject object = arrayElement.getAsJsonObject();
			Set<Entry<String, JsonElement>> members = object.entrySet();
			List<S> resultList = new LinkedList<S>();
			for (Iterator<Entry<String, JsonElement>> iterator = members.iterator(); iterator.hasNext();) {
				Entry<String, JsonElement> member = iterator.next();
				if (member != null) {
					memberParser.setCurrentNodeName(member.getKey());
					S nodeValue = memberParser.parseNode(member.getValue());
					if (nodeValue != null) {
						resultList.add(nodeValue);
					}
				}
			}
			// The element class is resolved by TypeResolver from the type argument the
			// memberParser subclass gives ObjectNodeParser.
			objectsArray = resultList.toArray((S[]) Array.newInstance(TypeResolver.resolveRawArguments(ObjectNodeParser.class,
					memberParser.getClass())[0], resultList.size()));
		} else {
			objectsArray = null;
		}
		return objectsArray;
	}

	/**
	 * Keeps each member name as a key, including ones whose parsed value is null; returns null for
	 * a non-object element and an empty map for {}.
	 */
	protected <S extends Serializable> Map<String, S> parseMap(JsonElement jsonElement, NodeParser<S> nodeParser) {
		Map<String, S> map;
		if (jsonElement != null && jsonElement.isJsonObject()) {
			map = new HashMap<String, S>();
			final JsonObject object = jsonElement.getAsJsonObject();
			Set<Entry<String, JsonElement>> members = object.entrySet();
			for (Iterator<Entry<String, JsonElement>> iterator = members.iterator(); iterator
					.hasNext();) {
				Entry<String, JsonElement> member = iterator.next();
				S value = nodeParser.parseNode(member.getValue());
				map.put(member.getKey(), value);
			}
		} else {
			map = null;
		}
		return map;
	}
	
	@SuppressWarnings("unchecked")
	private <S extends Serializable> Class<S> getActualArrayItemClass(Class<? extends NodeParser> nodeParserClass) {
		// Requires the parser class itself to implement a parameterized NodeParser, as the
		// anonymous parsers here do; e.g. an anonymous NodeParser<Feature> gives Feature.class.
		Type superclass = nodeParserClass.getGenericInterfaces()[0];
		Class<S> actualType = null;
		if (superclass instanceof ParameterizedType) {
			ParameterizedType genericType = (ParameterizedType) superclass;
			actualType = (Class<S>) genericType.getActualTypeArguments()[0];
		}
		return actualType;
	}
	
	protected JsonObject getJsonObject(JsonObject obj, String propertyName) {
		JsonObject childObj = null;
		JsonElement childElement = obj.get(propertyName);
		if (childElement != null) {
			// Unlike the other readers, a present key holding a non-object value, JSON null
			// included, makes getAsJsonObject throw IllegalStateException.
			childObj = childElement.getAsJsonObject();
		}

		return childObj;
	}
}
