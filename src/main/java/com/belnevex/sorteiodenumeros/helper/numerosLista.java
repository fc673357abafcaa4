package com.belnevex.sorteiodenumeros.helper;

/**
 * One drawn number: its position in the draw order and the number as text. ActivityPrincipal
 * saves the list of these as JSON under "lista" and numeroListAdapter shows them in the grid.
 */
public class numerosLista {
    private Integer id;
    private String numero;

    public numerosLista(Integer id, String numero) {
        this.id = id;
        this.numero = numero;
    }

    public Integer getId() {
        return id;
    }

    public String getNumero() {
        return numero;
    }
}
