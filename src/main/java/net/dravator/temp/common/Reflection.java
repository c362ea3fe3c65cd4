/*
 * Calls public static methods and reads public static fields of classes named by string, so this
 * package can reach app-level code without a compile-time dependency. Every failure is logged and
 * turned into a null result.
 */
package net.dravator.temp.common;

import android.content.Context;
import android.util.Log;

import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;

/** 通过类名调用应用层的跳转方法与静态属性 */
public class Reflection {
	public static Object callSkipToTemplate(String className, String method, Context context, ShowLinkedModel model, int openType) {
		// The int.class entry must match a primitive int parameter in the target method.
		return call(className, method, new Class<?>[] { Context.class, ShowLinkedModel.class, int.class }, context, model, openType);
	}

	public static void callSkipToDetail(String className, String method, Context context, NewsModel model) {
		call(className, method, new Class<?>[] { Context.class, NewsModel.class }, context, model);
	}

	public static Object getStaticProperty(String className, String field) {
		try {
			// A null target is passed because the field is static.
			return Class.forName(className).getField(field).get(null);
		} catch (Exception e) {
			Log.e("Reflection", field, e);
			return null;
		}
	}

	private static Object call(String className, String method, Class<?>[] types, Object... args) {
		try {
			// Invoked with a null target, so the method must be public and static with exactly
			// these parameter types.
			return Class.forName(className).getMethod(method, types).invoke(null, args);
		} catch (Exception e) {
			Log.e("Reflection", method, e);
			return null;
		}
	}
}
