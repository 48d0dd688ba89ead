package com.velvavik.entity;

import com.velvavik.CathedralTheme;

/** Interfaz de temática: todo prototipo conoce su tema. */
public interface ThemedPrototype {

	CathedralTheme theme();
}
