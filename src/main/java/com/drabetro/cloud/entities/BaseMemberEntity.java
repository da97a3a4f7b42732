package com.drabetro.cloud.entities;

/** A member request's answer that carries nothing the app reads. */
public class BaseMemberEntity {
}
