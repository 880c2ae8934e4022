package com.sollevik.ygfzl.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class JsonValidatorTest {
	@Test
	public void acceptsOnlyWellFormedJson() {
		JsonValidator v = new JsonValidator();
		assertTrue(v.validate("{\"resultcode\":\"200\",\"resultvalue\":{\"articlec\":[]}}"));
		assertFalse(v.validate("服务器维护中"));
		assertFalse(v.validate("{\"resultcode\":\"200\",\"resultvalue\":{"));
		assertFalse(v.validate(""));
	}
}
