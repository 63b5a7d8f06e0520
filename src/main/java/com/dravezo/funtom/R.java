package com.dravezo.funtom;

public final class R {
}
