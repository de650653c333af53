package com.torvivia.qms.fm;

public final class R {
}
