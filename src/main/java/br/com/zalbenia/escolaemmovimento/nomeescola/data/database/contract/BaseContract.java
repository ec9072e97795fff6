/*
 * Empty class with no members or behaviour of its own.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.database.contract;

public class BaseContract {
}
