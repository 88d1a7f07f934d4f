// Stand-in for the EaseMob customer-service demo: com.easemob.helpdeskdemo.domain.User
// (chat service not rebuilt). The app only names it as the value type of the contact list.
package com.easemob.helpdeskdemo.domain;

public class User {
}
