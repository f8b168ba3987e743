package com.allalix.yxrequest.students.entity;

import java.io.Serializable;

public class InvitationSecretInfo implements Serializable {
}
