package com.drabetro.client.data.model;

public class TaskTip {
}
