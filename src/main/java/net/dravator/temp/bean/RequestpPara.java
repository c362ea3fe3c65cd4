/*
 * Request description holding an action plus form fields in a map, along with the reply class and
 * cache options.
 */
package net.dravator.temp.bean;

import java.util.HashMap;

/** 请求参数："action" 为接口，其余为提交字段 */
public class RequestpPara {
	/**
	 * Changeable through getPara; callers fill it directly.
	 */
	private final HashMap<String, Object> para = new HashMap<String, Object>();
	public Class<?> targetClass;
	public String cacheKey;
	public boolean isCache, isIndepenAnalysis;

	public HashMap<String, Object> getPara() { return para; }
	public void setTargetClass(Class<?> targetClass) { this.targetClass = targetClass; }
	public void setCacheKey(String cacheKey) { this.cacheKey = cacheKey; }
}
